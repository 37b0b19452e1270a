// Stand-in for CameraX's ImageAnalysis, under its compiled name: once active and bound, it gets the camera's frames.
package z;

import B.V_2;

import java.util.function.Consumer;

public final class A_2 {
    public final Object p = new Object();
    public final D_2 o = new D_2();
    public Consumer<Object> q;
    public boolean active;

    public A_2(V_2 config) {
    }

    /** Marks the use case active. */
    public void m() {
        active = true;
    }
}
