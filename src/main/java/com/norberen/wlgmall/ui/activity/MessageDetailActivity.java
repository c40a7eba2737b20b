/*
 * Shows one message passed in the launching intent: a fixed system-message title, its content, and
 * its creation time as a formatted date. initIntentData reads the message and sets up the toolbar,
 * then initViews fills the text views.
 */
package com.norberen.wlgmall.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.MessageDetailBean;
import com.norberen.wlgmall.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类说明：消息详情
 */

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_message_detail_title)
    TextView mTvMessageDetailTitle;
    @BindView(R.id.tv_message_detail_content)
    TextView mTvMessageDetailContent;
    @BindView(R.id.tv_message_detail_time)
    TextView mTvMessageDetailTime;

    private MessageDetailBean message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);

        initIntentData();
        initViews();
    }

    private void initIntentData() {
        // The caller must put a serializable MessageDetailBean under "MSG_ITEM".
        message = (MessageDetailBean) getIntent().getSerializableExtra("MSG_ITEM");
        if (message == null) {
            ToastUtil.showToast(this, "获取数据失败！");
            // finish does not stop onCreate, so the toolbar setup below still runs, and initViews
            // must return early when the message is null.
            finish();
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.msg_detail);
    }

    private void initViews() {
        if (message == null) {
            return;
        }
        mTvMessageDetailTitle.setText(R.string.sys_msg);
        mTvMessageDetailContent.setText(message.content);
        // createTime is read as milliseconds since the epoch and shown in the device's default
        // time zone; for example, 0 becomes 1970-01-01 00:00:00 under UTC.
        mTvMessageDetailTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.createTime)));
    }
}
