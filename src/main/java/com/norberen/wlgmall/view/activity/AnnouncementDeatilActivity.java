/*
 * Detail screen for one announcement. onCreate passes the int extra "id" (0 when absent) to the
 * presenter. showView fills the title, time and HTML content when the result code is 1 and data is
 * present; otherwise it toasts the server message. The presenter's subscription is released in
 * onDestroy.
 */
package com.norberen.wlgmall.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.AnnouncementDetailBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.AnnouncementDeatilPresenterImpl;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.view.iview.IAnnouncementDeatilView;

/**
 * 公告详情：按"id"取一条公告，显示标题、时间和内容（html）
 */
public class AnnouncementDeatilActivity extends BaseActivity implements IAnnouncementDeatilView {
    @BindView(R.id.tv_anm_detail_title)
    TextView mTvAnmDetailTitle;
    @BindView(R.id.tv_anm_detail_content)
    TextView mTvAnmDetailContent;
    @BindView(R.id.tv_anm_detail_time)
    TextView mTvAnmDetailTime;

    private AnnouncementDeatilPresenterImpl mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_detail);
        // Binding must come after setContentView, or the @BindView lookups find nothing.
        ButterKnife.bind(this);
        setTitle("公告详情");
        mPresenter = new AnnouncementDeatilPresenterImpl(this, this);
        mPresenter.getData(getIntent().getIntExtra("id", 0));
    }

    @Override
    public void showView(HttpResult<AnnouncementDetailBean> result) {
        // Any code other than 1, or a null data, counts as failure, even when data is present.
        if (result.code == 1 && result.data != null) {
            mTvAnmDetailTitle.setText(result.data.title);
            mTvAnmDetailTime.setText(result.data.updateSTime);
            // Null or empty content becomes "" before Html.fromHtml, so the view is simply
            // cleared.
            mTvAnmDetailContent.setText(Html.fromHtml(TextUtils.isEmpty(result.data.content) ? "" : result.data.content));
        } else {
            ToastUtil.showToast(this, TextUtils.isEmpty(result.msg) ? "" : result.msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubcrible();
    }
}
