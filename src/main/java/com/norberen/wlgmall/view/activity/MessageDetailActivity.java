/*
 * Displays one message passed in the intent as a Serializable MessageDetailBean under the key
 * "message": a fixed title, the content with a leading indent, and the creation time as yyyy-MM-dd
 * HH:mm:ss. A missing extra shows a toast and closes the screen.
 */
package com.norberen.wlgmall.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.MessageDetailBean;
import com.norberen.wlgmall.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.tv_message_detail_title)
    TextView mTvMessageDetailTitle;
    @BindView(R.id.tv_message_detail_content)
    TextView mTvMessageDetailContent;
    @BindView(R.id.tv_message_detail_time)
    TextView mTvMessageDetailTime;

    private MessageDetailBean mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        setTitle("消息详情");
        init();
        initView();
    }

    /**
     * 初始化intent数据
     */
    private void init() {
        mData = (MessageDetailBean) getIntent().getSerializableExtra("message");
        // finish() does not stop onCreate, so initView still runs afterwards and has to check
        // mData again.
        if (mData == null){
            ToastUtil.showToast(this,"获取数据失败！");
            finish();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        if (mData == null) {
            return;
        }
        mTvMessageDetailTitle.setText("系统公告");
        // The literal prefix indents the first line of the content.
        mTvMessageDetailContent.setText("　　"+mData.content);
        // createTime is read as milliseconds since the epoch and formatted in the device's default
        // time zone.
        mTvMessageDetailTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(mData.createTime)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
