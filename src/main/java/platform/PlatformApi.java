/*
 * Static wrappers over Person.Builder and Ringtone calls; callers do the API 28 check before
 * calling any of them.
 */
package platform;

import android.app.Person;
import android.media.Ringtone;

/**
 * Platform calls kept apart from their callers' version checks: Person needs API 28, ringtone
 * looping API 28.
 */
public final class PlatformApi {
    private PlatformApi() {
    }

    public static Person.Builder newPersonBuilder() {
        return new Person.Builder();
    }

    /** Marks the caller important, so the call notification ranks high. */
    public static Person.Builder configurePerson(Person.Builder builder) {
        return builder.setImportant(true);
    }

    public static void configureRingtone(Ringtone ringtone) {
        // Looping keeps the ringtone repeating until it is stopped.
        ringtone.setLooping(true);
    }
}
