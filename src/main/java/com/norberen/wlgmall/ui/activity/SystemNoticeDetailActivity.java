/*
 * Shows one system notice, chosen by the int extra "notice_id", with its title, time and HTML
 * body. onCreate reads the id and sets up the views, then builds the presenter and asks it for the
 * detail. The presenter replies through showDetail, which fills the text views and loads the body
 * into the WebView, or through showError. The multi-state view starts in loading and switches to
 * content or error as the reply arrives; the error view's reload button repeats the request.
 */
package com.norberen.wlgmall.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.NoticeDetailBean;
import com.norberen.wlgmall.presenter.impl.NoticeDetailPresenterImpl;
import com.norberen.wlgmall.presenter.NoticeDetailPresenter;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.NoticeDetailView;

public class SystemNoticeDetailActivity extends BaseActivity implements NoticeDetailView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_activity_system_notice_title)
    TextView mTvActivitySystemNoticeTitle;
    @BindView(R.id.tv_activity_system_notice_time)
    TextView mTvActivitySystemNoticeTime;
    @BindView(R.id.wv_activity_system_notice_content)
    WebView mWebView;
    @BindView(R.id.msv_system_notice_detail)
    MultiStateView mMultiStateView;

    private NoticeDetailPresenter presenter;
    /**
     * Set from the intent in initViews and sent with every load, including reloads.
     */
    private int noticeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice_detail);
        ButterKnife.bind(this);
        // 初始化视图
        initViews();
        // 初始化 Presenter
        initPresenter();
        // 加载详情
        loadDetail();
    }

    private void initViews() {
        // -1 is the default when the extra is absent and is treated as no notice.
        noticeId = getIntent().getIntExtra("notice_id", -1);
        if (noticeId == -1) {
            ToastUtil.show(this, "查看公告失败！");
            finish();
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.notice_detail);

        // 设置出错时重新加载数据
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the base loading indicator and requests the same noticeId again.
                        showLoading();
                        loadDetail();
                    }
                });
        // 显示正在加载
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

        // 设置 WebView 编码
        WebSettings settings = mWebView.getSettings();
        // Default encoding for content that does not declare its own charset.
        settings.setDefaultTextEncodingName("UTF-8");
        // Zooms out so the page content first fits the width of the WebView.
        settings.setLoadWithOverviewMode(true);
    }

    private void initPresenter() {
        // Unlike the other presenters here, this one is given only the view.
        presenter = new NoticeDetailPresenterImpl(this);
    }

    private void loadDetail() {
        presenter.loadNoticeDetail(noticeId);
    }

    @Override
    public void showDetail(HttpResult<NoticeDetailBean> httpResult) {
        // Any code other than 1 shows the server's message and the error state.
        if (httpResult.code == 1) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            mTvActivitySystemNoticeTitle.setText(httpResult.data.title);
            // The time string is shown as received, with no formatting.
            mTvActivitySystemNoticeTime.setText(httpResult.data.updateSTime);
            // loadDataWithBaseURL takes the content as it is, neither percent-encoded nor base64;
            // a null base URL loads it as about:blank. The encoding names the content's charset.
            mWebView.loadDataWithBaseURL(null, httpResult.data.content, "text/html", "UTF-8", null);
        } else {
            ToastUtil.show(this, httpResult.msg);
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void showError(String message) {
        // The base class handles the message first, then the error view with its reload button is
        // shown.
        super.showError(message);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }
}
