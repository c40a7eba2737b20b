/*
 * Stand-in for com.github.mikephil.charting.charts.LineChart of MPAndroidChart 3.0.x, which Maven
 * doesn't serve. onDraw draws each data set's entries as a line with a circle and a value text at
 * every point, over grid lines and the labels of the x axis and the two y axes, with the legend
 * and description; with no entries it draws the no-data text. animateX draws the line growing from
 * left to right. The stand-in doesn't zoom or drag.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {

    /** Axis, legend and description text size, and the space around the data, in dp. */
    private static final float TEXT_SIZE = 10f;
    private static final float SPACE = 5f;
    private static final int GRID_COLOR = Color.rgb(160, 160, 160);

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private String mNoDataText = "No chart data available.";
    private boolean mDrawBorders;
    /** The share of the x range drawn, below 1 while animateX runs. */
    private float mPhaseX = 1f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
    }

    /** Takes in changed data (after LineData.notifyDataChanged) and redraws. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** null draws no description. */
    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    // The stand-in has no touch gestures (drag, zoom), so these settings change nothing.

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** Draws the lines growing from left to right over durationMillis. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = mDensity;
        mPaint.setTextSize(TEXT_SIZE * dp);
        mPaint.setStyle(Paint.Style.FILL);
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }

        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        // The y range keeps a tenth of it free above and below the data.
        float ySpace = mData.getYMax() > mData.getYMin() ? (mData.getYMax() - mData.getYMin()) * 0.1f : 1f;
        float yMin = mData.getYMin() - ySpace;
        float yMax = mData.getYMax() + ySpace;
        List<Float> xTicks = ticks(xMin, xMax, mXAxis);
        List<Float> yTicks = ticks(yMin, yMax, mAxisLeft);

        // The content area leaves room for the axis labels, the legend and the description.
        float textHeight = mPaint.getFontSpacing();
        float left = SPACE * dp + labelWidth(mAxisLeft, yTicks);
        float right = getWidth() - SPACE * dp - labelWidth(mAxisRight, yTicks);
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float top = 2 * SPACE * dp + (xLabels && xTop ? textHeight + SPACE * dp : 0);
        float bottom = getHeight() - SPACE * dp - (xLabels && !xTop ? textHeight + SPACE * dp : 0)
                - (mLegend.isEnabled() ? textHeight + SPACE * dp : 0);
        RectF content = mViewPortHandler.getContentRect();
        content.set(left, top, right, bottom);

        mPaint.setStrokeWidth(dp);
        mPaint.setColor(GRID_COLOR);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            for (float x : xTicks) {
                canvas.drawLine(px(x, xMin, xMax), top, px(x, xMin, xMax), bottom, mPaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()
                || mAxisRight.isEnabled() && mAxisRight.isDrawGridLinesEnabled()) {
            for (float y : yTicks) {
                canvas.drawLine(left, py(y, yMin, yMax), right, py(y, yMin, yMax), mPaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, xTop ? top : bottom, right, xTop ? top : bottom, mPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, top, left, bottom, mPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(right, top, right, bottom, mPaint);
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(content, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }

        if (xLabels) {
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextAlign(Paint.Align.CENTER);
            float y = xTop ? top - SPACE * dp : bottom + SPACE * dp + mPaint.getTextSize();
            for (float x : xTicks) {
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(x, mXAxis), px(x, xMin, xMax), y, mPaint);
            }
        }
        drawYLabels(canvas, mAxisLeft, yTicks, left - SPACE * dp, Paint.Align.RIGHT, yMin, yMax);
        // Both y axes use the left axis's ticks and the one y range taken from all data sets. This
        // stub's LineDataSet has no axis dependency, whereas MPAndroidChart gives each y axis its
        // own range from the data sets bound to it.
        drawYLabels(canvas, mAxisRight, yTicks, right + SPACE * dp, Paint.Align.LEFT, yMin, yMax);

        float legendX = SPACE * dp;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = mData.getDataSetByIndex(i);
            drawDataSet(canvas, set, i, xMin + mPhaseX * (xMax - xMin), xMin, xMax, yMin, yMax);
            if (mLegend.isEnabled() && set.getLabel() != null) {
                float size = 8 * dp;
                float baseline = getHeight() - SPACE * dp;
                mPaint.setColor(set.getColor());
                canvas.drawRect(legendX, baseline - size, legendX + size, baseline, mPaint);
                mPaint.setColor(mLegend.getTextColor());
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(set.getLabel(), legendX + size + SPACE * dp, baseline, mPaint);
                legendX += size + 2 * SPACE * dp + mPaint.measureText(set.getLabel()) + 2 * SPACE * dp;
            }
        }

        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null) {
            mPaint.setColor(mDescription.getTextColor());
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - SPACE * dp, getHeight() - SPACE * dp, mPaint);
        }
    }

    /** Draws the entries up to x limit: the line, then a circle and the value text at each. */
    private void drawDataSet(Canvas canvas, LineDataSet set, int index, float limit,
                             float xMin, float xMax, float yMin, float yMax) {
        float dp = mDensity;
        List<Entry> shown = new ArrayList<>();
        for (Entry e : set.getValues()) {
            if (e.getX() <= limit) {
                shown.add(e);
            }
        }
        Path path = new Path();
        for (int i = 0; i < shown.size(); i++) {
            float x = px(shown.get(i).getX(), xMin, xMax);
            float y = py(shown.get(i).getY(), yMin, yMax);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(set.getLineWidth() * dp);
        mPaint.setColor(set.getColor());
        canvas.drawPath(path, mPaint);
        mPaint.setStyle(Paint.Style.FILL);

        float radius = set.getCircleRadius() * dp;
        mPaint.setTextSize(set.getValueTextSize() * dp);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : shown) {
            float x = px(e.getX(), xMin, xMax);
            float y = py(e.getY(), yMin, yMax);
            mPaint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, radius, mPaint);
            mPaint.setColor(set.getCircleHoleColor());
            // Here the hole is always half the circle radius. MPAndroidChart's LineDataSet keeps a
            // separate hole radius, 4 dp by default, which stays the same when the circle radius
            // changes.
            canvas.drawCircle(x, y, radius / 2, mPaint);
            mPaint.setColor(set.getValueTextColor());
            String text = set.getValueFormatter().getFormattedValue(e.getY(), e, index, mViewPortHandler);
            canvas.drawText(text, x, y - radius - SPACE * dp, mPaint);
        }
        mPaint.setTextSize(TEXT_SIZE * dp);
    }

    private void drawYLabels(Canvas canvas, YAxis axis, List<Float> ticks, float x, Paint.Align align,
                             float yMin, float yMax) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextAlign(align);
        for (float y : ticks) {
            canvas.drawText(axis.getValueFormatter().getFormattedValue(y, axis), x,
                    py(y, yMin, yMax) + mPaint.getTextSize() / 3, mPaint);
        }
    }

    private float labelWidth(YAxis axis, List<Float> ticks) {
        float width = 0;
        if (axis.isEnabled() && axis.isDrawLabelsEnabled()) {
            for (float y : ticks) {
                width = Math.max(width, mPaint.measureText(axis.getValueFormatter().getFormattedValue(y, axis)) + mDensity * SPACE);
            }
        }
        return width;
    }

    /** The view x of value x; a single x value sits in the middle. */
    private float px(float x, float xMin, float xMax) {
        RectF c = mViewPortHandler.getContentRect();
        return xMax > xMin ? c.left + (x - xMin) / (xMax - xMin) * c.width() : c.centerX();
    }

    private float py(float y, float yMin, float yMax) {
        RectF c = mViewPortHandler.getContentRect();
        return c.bottom - (y - yMin) / (yMax - yMin) * c.height();
    }

    /**
     * The label values from min to max: multiples of a round step (1, 2 or 5 times a power of ten)
     * that gives about six labels, no smaller than the axis granularity when that is enabled.
     */
    private static List<Float> ticks(float min, float max, AxisBase axis) {
        List<Float> ticks = new ArrayList<>();
        double step = (max - min) / 6;
        if (step <= 0) {
            ticks.add(min);
            return ticks;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
        double[] factors = {1, 2, 5, 10};
        for (double factor : factors) {
            if (factor * magnitude >= step) {
                step = factor * magnitude;
                break;
            }
        }
        if (axis.isGranularityEnabled()) {
            step = Math.max(step, axis.getGranularity());
        }
        double first = Math.ceil(min / step);
        for (int i = 0; (first + i) * step <= max + step * 1e-6; i++) {
            ticks.add((float) ((first + i) * step));
        }
        return ticks;
    }
}
