/*
 * Base Activity that, on creation, builds the loading and progress dialogs and the input manager.
 * It also subscribes to SessionEvent on RxBus and hands each event, on the main thread, to
 * onSessionEvent for subclasses to override. After layout it wires the title-bar back view and
 * fills an empty title view when the layout has them. The many error callbacks all lead to
 * handleError, which dismisses both dialogs and toasts any non-empty message. onDestroy
 * unsubscribes and dismisses the dialogs before the superclass runs.
 */
package com.norberen.wlgmall.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.event.SessionEvent;
import com.norberen.wlgmall.ui.widget.LoadingDialog;
import com.norberen.wlgmall.ui.widget.activity.AbsSwipeBackActivity;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.view.customview.SwipeBackActivity.SwipeBackActivityBase;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 两代界面共用的Activity基类：侧滑返回、加载对话框、键盘、出错提示
 */
public class BaseActivity extends AbsSwipeBackActivity implements SwipeBackActivityBase, IBaseView {
    /**
     * Both dialogs are created in onCreate, so the show and hide methods must not be called before
     * it.
     */
    protected LoadingDialog loadingDialog;
    protected ProgressDialog mProgressDialog;
    protected InputMethodManager inputMethodManager;
    private Subscription sessionSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        loadingDialog = new LoadingDialog(this);
        mProgressDialog = new ProgressDialog(this);
        // 登录失效的通知交给onSessionEvent
        sessionSubscription = RxBus.getInstance().toObservable(SessionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SessionEvent>() {
                    @Override
                    public void call(SessionEvent event) {
                        onSessionEvent(event);
                    }
                });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 标题栏的返回键没有自己的监听时关闭页面
        View back = findViewById(R.id.iv_title_bar_back);
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // 页面自己在标题栏写了标题时不覆盖
        View titleView = findViewById(R.id.tv_title_bar_title);
        if (titleView instanceof TextView && TextUtils.isEmpty(((TextView) titleView).getText())) {
            ((TextView) titleView).setText(title);
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping the RxBus subscription stops session events from reaching a destroyed activity
        // and releases the subscriber's reference to it.
        sessionSubscription.unsubscribe();
        // Dialogs are dismissed while the window still exists; a dialog left showing when the
        // activity is destroyed leaks its window.
        hideLoading();
        hideProgress();
        super.onDestroy();
    }

    /**
     * 登录失效（RxBus上的SessionEvent）
     */
    protected void onSessionEvent(SessionEvent event) {
    }

    public void setTitleText(String title) {
        setTitle(title);
        View titleView = findViewById(R.id.tv_title_bar_title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
    }

    public void setActionBarVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, and then this call
        // does nothing.
        if (actionBar == null) {
            return;
        }
        if (visible) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        setSwipeBackEnabled(enable);
    }

    /**
     * 只在第一页允许侧滑返回，其余页面的横向滑动用来翻页
     */
    public void setFirstPageSelected(boolean selected) {
        // Only forwards to setSwipeBackEnable, so callers pass true just while the first page is
        // selected.
        setSwipeBackEnable(selected);
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public void setScrollDirection(int direction) {
        setEdgeTracking(direction);
    }

    /**
     * Both keyboard helpers act on the focused view and do nothing when no view has focus.
     */
    public void showKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            inputMethodManager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void hideSoftInput() {
        hideKeyboard();
    }

    public void showLoading() {
        // A finishing activity's window may already be gone, and showing a dialog then can throw;
        // the isShowing check skips a dialog that is already open.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
        if (!isFinishing() && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * showError, onError, onLoadError, onRequestFailed, onMessage and showErrorMessage are
     * interchangeable entry points that all end in handleError.
     */
    public void showError(String msg) {
        handleError(msg);
    }

    public void onError(String msg) {
        handleError(msg);
    }

    public void onLoadError(String msg) {
        handleError(msg);
    }

    public void onRequestFailed(String msg) {
        handleError(msg);
    }

    public void onMessage(String msg) {
        handleError(msg);
    }

    @Override
    public void showErrorMessage(String msg) {
        handleError(msg);
    }

    /**
     * 请求结束：收起加载框，提示信息
     */
    private void handleError(String msg) {
        hideLoading();
        hideProgress();
        // A null or empty message only closes the dialogs, so passing null ends a request quietly.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(this, msg);
        }
    }
}
