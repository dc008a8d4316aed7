/*
 * Draws a circular progress indicator. A full light grey ring forms the track, and over it a
 * primary-colored arc grows with the progress value. setProgress clamps and stores the value, then
 * requests a redraw. onDraw recomputes the oval from the current view size on every pass.
 */
package com.tallatia.fbvideodownloader.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tallatia.downloaderforfacebook.R;

/**
 * A ring filled clockwise from the top by the progress, 0 to 100.
 */
public class CircleProgressBar extends View {

    public int progress;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 8 dp converted to pixels, for example 24 px at density 3, and both paints
        // share it.
        float width = 8 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(width);
        track.setColor(Color.LTGRAY);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(width);
        ring.setColor(getResources().getColor(R.color.colorPrimary));
    }

    public void setProgress(int progress) {
        // Values are clamped, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Strokes are centred on the path, so insetting by half the width keeps the whole ring
        // inside the view's edges.
        float inset = ring.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, track);
        // Starting at -90 degrees puts zero at the top, and each percent sweeps 3.6 degrees, so
        // progress 25 draws a clockwise quarter circle.
        canvas.drawArc(bounds, -90, progress * 3.6f, false, ring);
    }
}
