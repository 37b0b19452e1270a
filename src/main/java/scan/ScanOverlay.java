/*
 * Dims four bands around a centred square and outlines the square in white, recomputing the square
 * from the view's size on every draw.
 */
package scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Dims the preview around a clear, outlined square in the middle: the frame to hold the code in.
 */
public final class ScanOverlay extends View {
    private final Paint dim = new Paint();
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScanOverlay(Context context) {
        super(context);
        dim.setColor(0x99000000);
        outline.setColor(0xFFFFFFFF);
        outline.setStyle(Paint.Style.STROKE);
        // 3 dp converted to pixels by display density; the stroke straddles the square's edge.
        outline.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The side is 70% of the shorter dimension: for 1080x1920 it is 756, giving left 162, top
        // 582, right 918 and bottom 1338.
        float side = Math.min(width, height) * 0.7f;
        float left = (width - side) / 2;
        float top = (height - side) / 2;
        float right = left + side;
        float bottom = top + side;
        canvas.drawRect(0, 0, width, top, dim);
        canvas.drawRect(0, bottom, width, height, dim);
        // Side bands span only top to bottom, so no pixel is dimmed twice.
        canvas.drawRect(0, top, left, bottom, dim);
        canvas.drawRect(right, top, width, bottom, dim);
        canvas.drawRect(left, top, right, bottom, outline);
    }
}
