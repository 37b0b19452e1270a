// Stand-in for CameraX's CompareSizesByArea, under its compiled name: by area, reversed when asked.
package C;

import android.util.Size;

import java.util.Comparator;

public final class c_2 implements Comparator<Size> {
    private final boolean reversed;

    public c_2(boolean reversed) {
        this.reversed = reversed;
    }

    @Override
    public int compare(Size first, Size second) {
        int order = Long.signum((long) first.getWidth() * first.getHeight()
                - (long) second.getWidth() * second.getHeight());
        return reversed ? -order : order;
    }
}
