// Stand-in for CameraX's Quirks list: the quirks a camera or the device has.
package quirk;

import java.util.List;

public final class Quirks {

    public final List<Quirk> all;

    public Quirks(List<Quirk> all) {
        this.all = all;
    }

    /** Whether the list holds a quirk of the type. */
    public boolean contains(Class<? extends Quirk> type) {
        return get(type) != null;
    }

    /** The first quirk of the type, or null. */
    public <T extends Quirk> T get(Class<T> type) {
        for (Quirk quirk : all) {
            if (type.isInstance(quirk)) {
                return type.cast(quirk);
            }
        }
        return null;
    }
}
