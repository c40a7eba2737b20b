/*
 * A FrameLayout that takes over an activity's content and lets the user drag it off screen from an
 * enabled edge to finish the activity. attachToActivity moves the decor view's first child inside
 * this layout. Touches go to a ViewDragHelper, whose DragCallback captures the content only for
 * edge touches, records the edge in trackingEdge and clamps movement to that edge's direction. On
 * release the content settles back at 0 or fully off screen, computeScroll drives the settling,
 * and arriving fully off screen finishes the activity.
 */
package com.norberen.wlgmall.ui.widget.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑返回布局：包住Activity的内容，从边缘拖动内容超过阈值（或快速滑动）时关闭Activity
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;
    /**
     * The helper's edge bit flags; EDGE_ALL combines all three.
     */
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;
    /**
     * 松手时拖动超过宽（高）的这个比例就关闭
     */
    private static final float SCROLL_THRESHOLD = 0.3f;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View contentView;
    private boolean enable = true;
    private int edgeFlag = EDGE_LEFT;
    /**
     * The one edge the current drag or slide started from; the clamp and release logic read it.
     */
    private int trackingEdge;

    public SwipeBackLayout(Context context) {
        super(context);
        // The helper reports drags through DragCallback, which reads edgeFlag and trackingEdge
        // from this instance.
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(edgeFlag);
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    public void setEdgeTrackingEnabled(int edgeFlag) {
        this.edgeFlag = edgeFlag;
        dragHelper.setEdgeTrackingEnabled(edgeFlag);
    }

    /**
     * 把Activity的内容移进本布局，并把窗口背景交给内容
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // Reads the theme's windowBackground resource id, or 0 when there is none, so the moved
        // content keeps the background the window had; setBackgroundResource(0) leaves it without
        // one.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decorChild.setBackgroundResource(background);
        // The decor's first child must be detached before it can be added here, and this layout
        // then takes its place, so the content must already be set.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    /**
     * 内容滑出后关闭Activity
     */
    public void scrollToFinishActivity() {
        int left = 0;
        int top = 0;
        // Direction follows the first enabled flag in the order left, right, bottom; with EDGE_ALL
        // the content slides right by one width.
        trackingEdge = edgeFlag;
        if ((edgeFlag & EDGE_LEFT) != 0) {
            left = getWidth();
        } else if ((edgeFlag & EDGE_RIGHT) != 0) {
            left = -getWidth();
        } else if ((edgeFlag & EDGE_BOTTOM) != 0) {
            top = -getHeight();
        }
        // When smoothSlideViewTo returns false there is nothing to animate, so the activity
        // finishes at once. Otherwise the slide runs through computeScroll, and
        // onViewPositionChanged finishes the activity when the content is fully out.
        if (contentView == null || !dragHelper.smoothSlideViewTo(contentView, left, top)) {
            finishActivity();
        }
        invalidate();
    }

    private void finishActivity() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enable) {
            return false;
        }
        // An ArrayIndexOutOfBoundsException from the helper is treated as not intercepting.
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle animation and schedules the next frame until the helper
        // reports it is done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view can be dragged, and only when the pointer went down on an
            // enabled edge. When several edges are touched, left wins over right and right over
            // bottom.
            if (child != contentView || !dragHelper.isEdgeTouched(edgeFlag, pointerId)) {
                return false;
            }
            if (dragHelper.isEdgeTouched(EDGE_LEFT, pointerId)) {
                trackingEdge = EDGE_LEFT;
            } else if (dragHelper.isEdgeTouched(EDGE_RIGHT, pointerId)) {
                trackingEdge = EDGE_RIGHT;
            } else {
                trackingEdge = EDGE_BOTTOM;
            }
            return true;
        }

        /**
         * Any positive range, here 1, marks an axis as draggable for the helper; the real limits
         * come from the clamp methods.
         */
        @Override
        public int getViewHorizontalDragRange(View child) {
            return (edgeFlag & (EDGE_LEFT | EDGE_RIGHT)) != 0 ? 1 : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return (edgeFlag & EDGE_BOTTOM) != 0 ? 1 : 0;
        }

        /**
         * From the left edge the content moves right only, between 0 and its width. From the right
         * edge it moves left only, between minus its width and 0. Any other edge keeps it at 0.
         */
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (trackingEdge == EDGE_LEFT) {
                return Math.min(child.getWidth(), Math.max(left, 0));
            } else if (trackingEdge == EDGE_RIGHT) {
                return Math.min(0, Math.max(left, -child.getWidth()));
            }
            return 0;
        }

        /**
         * A bottom-edge drag moves the content upward only, between minus its height and 0.
         */
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return trackingEdge == EDGE_BOTTOM ? Math.min(0, Math.max(top, -child.getHeight())) : 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // 内容完全滑出即关闭
            if ((left != 0 && Math.abs(left) >= changedView.getWidth())
                    || (top != 0 && Math.abs(top) >= changedView.getHeight())) {
                finishActivity();
            }
        }

        /**
         * A fling in the drag direction always closes and a fling against it always returns. With
         * no velocity, the content closes only past 30 percent. Example: width 1080, left edge,
         * released at left 400 with xvel 0; 400 > 324, so it settles at 1080 and the activity
         * finishes.
         */
        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            int width = child.getWidth();
            int height = child.getHeight();
            int left = 0;
            int top = 0;
            if (trackingEdge == EDGE_LEFT) {
                left = xvel > 0 || (xvel == 0 && child.getLeft() > width * SCROLL_THRESHOLD) ? width : 0;
            } else if (trackingEdge == EDGE_RIGHT) {
                left = xvel < 0 || (xvel == 0 && -child.getLeft() > width * SCROLL_THRESHOLD) ? -width : 0;
            } else if (trackingEdge == EDGE_BOTTOM) {
                top = yvel < 0 || (yvel == 0 && -child.getTop() > height * SCROLL_THRESHOLD) ? -height : 0;
            }
            dragHelper.settleCapturedViewAt(left, top);
            // Starts the computeScroll loop that carries out the settle.
            invalidate();
        }
    }
}
