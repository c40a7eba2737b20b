/*
 * Stand-in for MultiStateView 1.x (com.kennyc:multistateview), which Maven doesn't serve: a
 * FrameLayout that shows one of four views (content, error, empty, loading). The error, empty and
 * loading views are inflated from the layout attributes msv_errorView, msv_emptyView and
 * msv_loadingView (res/values/attrs_stubs.xml); the content view is the child given in the layout.
 */
package com.kennyc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norberen.wlgmall.R;

public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private View mContentView;
    private View mErrorView;
    private View mEmptyView;
    private View mLoadingView;
    private int mViewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        mErrorView = inflateStateView(a.getResourceId(R.styleable.MultiStateView_msv_errorView, 0));
        mEmptyView = inflateStateView(a.getResourceId(R.styleable.MultiStateView_msv_emptyView, 0));
        mLoadingView = inflateStateView(a.getResourceId(R.styleable.MultiStateView_msv_loadingView, 0));
        mViewState = a.getInt(R.styleable.MultiStateView_msv_viewState, VIEW_STATE_CONTENT);
        a.recycle();
        for (View view : new View[]{mErrorView, mEmptyView, mLoadingView}) {
            if (view != null) {
                addView(view, view.getLayoutParams());
            }
        }
    }

    private View inflateStateView(int layoutId) {
        return layoutId == 0 ? null : LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    /** Every addView form ends here: a child that is not a state view is the content. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child != mErrorView && child != mEmptyView && child != mLoadingView) {
            mContentView = child;
        }
        updateViews();
    }

    public void setViewState(int state) {
        if (state != mViewState) {
            mViewState = state;
            updateViews();
        }
    }

    public int getViewState() {
        return mViewState;
    }

    /** The view shown for the given state, or null when the layout gives none. */
    public View getView(int state) {
        switch (state) {
            case VIEW_STATE_CONTENT:
                return mContentView;
            case VIEW_STATE_ERROR:
                return mErrorView;
            case VIEW_STATE_EMPTY:
                return mEmptyView;
            case VIEW_STATE_LOADING:
                return mLoadingView;
            default:
                return null;
        }
    }

    private void updateViews() {
        for (int state = VIEW_STATE_CONTENT; state <= VIEW_STATE_LOADING; state++) {
            View view = getView(state);
            if (view != null) {
                view.setVisibility(state == mViewState ? View.VISIBLE : View.GONE);
            }
        }
    }
}
