// Stand-in for CameraX's CameraXExecutors, under its compiled name.
package z;

import D.a_2;

public final class c_2 {
    private c_2() {
    }

    /** The direct executor. */
    public static a_2 l() {
        return a_2.INSTANCE;
    }
}
