// Stand-in for CameraX's CallbackToFutureAdapter.getFuture and Logger.d, under their compiled name.
package C;

import V.l_2;

import concurrent.Completer;
import concurrent.TagResolver;

import logging.Logger;

public final class e_2 {
    private e_2() {
    }

    /** Makes a completer and its future, lets the resolver hook the completer in, returns the future. */
    public static l_2 s(TagResolver resolver) {
        l_2 future = new l_2();
        Completer completer = new Completer(future);
        try {
            resolver.resolveTag(completer);
        } catch (RuntimeException e) {
            completer.setException(e);
        }
        return future;
    }

    public static void f(String tag, String message) {
        Logger.debug(tag, message);
    }
}
