// Stand-in for CameraX's use case builders, under their compiled name (kind 6 preview, 4 analysis).
package N;

import B.n0_2;

public final class e_2 {
    public final n0_2 b = new n0_2();

    public e_2(int kind) {
    }
}
