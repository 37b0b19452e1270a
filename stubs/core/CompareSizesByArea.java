// Stand-in for CameraX's CompareSizesByArea: by area, reversed when asked.
package core;

import android.util.Size;

import java.util.Comparator;

public final class CompareSizesByArea implements Comparator<Size> {
    private final boolean reversed;

    public CompareSizesByArea(boolean reversed) {
        this.reversed = reversed;
    }

    @Override
    public int compare(Size first, Size second) {
        int order = Long.signum((long) first.getWidth() * first.getHeight()
                - (long) second.getWidth() * second.getHeight());
        return reversed ? -order : order;
    }
}
