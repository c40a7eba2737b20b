/*
 * rootView, isPrepared and dataLoaded live as long as the Fragment instance, which is what limits
 * view creation, setup and the first load to one run each. The two dialogs are created in onCreate
 * and, with both ButterKnife unbinders, released in onDestroy. Error callbacks lead to
 * handleError. Helpers darken a color for the status bar and hide the keyboard.
 */
package com.norberen.wlgmall.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.norberen.wlgmall.ui.widget.LoadingDialog;
import com.norberen.wlgmall.utils.ToastUtil;

import butterknife.Unbinder;

/**
 * 两代界面共用的Fragment基类（模板方法）：
 * onCreateView取createView/createContentView/getFragmentView给出的视图，
 * onActivityCreated依次调onPrepare、initViews/initView、initListeners/initEvents，
 * 页面可见（或needPreload）时加载一次数据：initData、loadData、onRetry（老版页面的首次加载）。
 * 视图、初始化和数据与Fragment同生命周期：标签页切回来时沿用，不再重来
 */
public class BaseFragment extends Fragment implements IBaseView, DialogInterface.OnCancelListener {
    protected LoadingDialog loadingDialog;
    protected ProgressDialog mProgressDialog;
    protected Unbinder mUnbinder;
    protected Unbinder unbinder;
    /**
     * 第一次显示，由子类清掉
     */
    protected boolean mFristShow = true;
    /**
     * 视图已建好，可以加载数据
     */
    protected boolean isPrepared;
    /**
     * 不等页面可见就加载数据
     */
    protected boolean needPreload;
    /**
     * Set in loadDataOnce before the load hooks run and never cleared, so a later visibility
     * change or view rebuild does not load again.
     */
    private boolean dataLoaded;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setOnCancelListener(this);
        mProgressDialog = new ProgressDialog(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A later onCreateView, such as when a tab's view is rebuilt, returns the same View
        // instead of calling the factories again.
        if (rootView != null) {
            return rootView;
        }
        // The factories are tried in the order createView, createContentView, getFragmentView. The
        // first non-null result wins, and if all three return null the fragment has no view.
        View view = createView();
        if (view == null) {
            view = createContentView();
        }
        if (view == null) {
            view = getFragmentView();
        }
        return rootView = view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onPrepare is what sets isPrepared. An override that skips super reruns the init hooks on
        // every onActivityCreated, and setUserVisibleHint then never triggers a load.
        if (!isPrepared) {
            onPrepare();
            initViews();
            initView();
            initListeners();
            initEvents();
        }
        if (needPreload || getUserVisibleHint()) {
            loadDataOnce();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the view exists; isPrepared defers that load to
        // onActivityCreated, which checks getUserVisibleHint.
        if (isVisibleToUser && isPrepared) {
            loadDataOnce();
        }
    }

    /**
     * 每个视图只加载一次数据
     */
    protected void loadDataOnce() {
        if (dataLoaded) {
            return;
        }
        // The flag is set first, so if a hook throws, this method will not try loading again.
        dataLoaded = true;
        initData();
        loadData();
        onRetry();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
        hideProgress();
        // Both unbinder fields are released because a subclass may bind through either; nulling
        // them makes a repeat call do nothing.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected View createView() {
        return null;
    }

    protected View createContentView() {
        return null;
    }

    protected View getFragmentView() {
        return null;
    }

    /**
     * 视图建好后、初始化之前
     */
    protected void onPrepare() {
        isPrepared = true;
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initListeners() {
    }

    protected void initEvents() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    /**
     * 出错页面的重新加载，也用作首次加载
     */
    protected void onRetry() {
    }

    public void showLoading() {
        // isAdded stops a dialog from showing for a fragment no longer attached to its activity.
        if (isAdded() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    @Override
    public void showProgress() {
        if (isAdded() && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 用户取消了加载对话框
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    public void showError(String msg) {
        handleError(msg);
    }

    public void onError(String msg) {
        handleError(msg);
    }

    public void onLoadError(String msg) {
        handleError(msg);
    }

    public void onFailure(String msg) {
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
        // getActivity is null once the fragment is detached; no toast is shown then, but the
        // dialogs are still dismissed.
        if (getActivity() != null && !TextUtils.isEmpty(msg)) {
            ToastUtil.show(getActivity(), msg);
        }
    }

    /**
     * 颜色按alpha（0~255）压暗，用作状态栏底色
     */
    protected int getAlphaColor(int color, int alpha) {
        // a is the share of each channel kept: alpha 0 keeps the color and 255 gives black. For
        // example, 0x3366CC with alpha 51 gives a = 0.8 and channels 41, 82 and 163, so the result
        // is 0xFF2952A3; the +0.5 rounds each channel to the nearest integer.
        float a = 1 - alpha / 255f;
        int red = (int) ((color >> 16 & 0xff) * a + 0.5);
        int green = (int) ((color >> 8 & 0xff) * a + 0.5);
        int blue = (int) ((color & 0xff) * a + 0.5);
        // The input's own alpha byte is ignored, and the result is always opaque.
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }

    protected int calculateStatusColor(int color, int alpha) {
        return getAlphaColor(color, alpha);
    }

    protected int withAlpha(int color, int alpha) {
        return getAlphaColor(color, alpha);
    }

    protected void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void hideSoftInput() {
        View focus = getActivity().getCurrentFocus();
        // Falls back to the fragment's root view when the activity has no focused view;
        // getActivity must not be null here.
        hideSoftKeyboard(focus != null ? focus : getView());
    }
}
