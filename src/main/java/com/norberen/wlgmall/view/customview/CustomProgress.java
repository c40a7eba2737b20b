/*
 * Draws a horizontal bar: a full-width rounded track in one colour and, over it, a rounded fill
 * whose width is the progress share of the view's width.
 */
package com.norberen.wlgmall.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.norberen.wlgmall.R;

/**
 * 圆角进度条，进度为0~100的百分比
 */
public class CustomProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int trackColor;
    private final int progressColor;
    private int progress;

    public CustomProgress(Context context) {
        this(context, null);
    }

    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackColor = ContextCompat.getColor(context, R.color.custom_progress_track);
        progressColor = ContextCompat.getColor(context, R.color.custom_progress);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0; invalidate then
        // schedules a redraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(trackColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The same rect is reused with its right edge moved, so a 300-pixel-wide view at progress
        // 40 fills 120 pixels; a radius of half the height rounds both ends fully.
        rect.right = getWidth() * progress / 100f;
        paint.setColor(progressColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
