/*
 * Shows the Find tab, a toolbar and three rows that open the share list, system notices and a help
 * web page. initViews only tints the fake status bar. loadData sets the title, the navigation
 * action and the row listeners, so the rows respond only after loadData has run. onClick
 * dispatches by view id to private methods that each start an activity.
 */
package com.norberen.wlgmall.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseFragment;
import com.norberen.wlgmall.config.AppConfig;
import com.norberen.wlgmall.ui.activity.MainActivity;
import com.norberen.wlgmall.ui.activity.ShareListActivity;
import com.norberen.wlgmall.ui.activity.SystemNoticeActivity;
import com.norberen.wlgmall.ui.activity.WebViewActivity;

public class FindFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.rl_find_share)
    RelativeLayout mRlFindShare;
    @BindView(R.id.rl_find_notice)
    BGABadgeRelativeLayout mRlFindNotice;
    @BindView(R.id.rl_find_guide)
    RelativeLayout mRlFindGuide;
    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;

    @Override
    protected View createView() {
        View view = View.inflate(getActivity(), R.layout.fragment_find, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        mFakeStatusBar.setBackgroundColor(getAlphaColor(getResources().getColor(R.color.color_main), 112));
    }

    @Override
    protected void loadData() {
        // Switches the host to tab 0; the cast requires the host activity to be MainActivity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).selectTab(0);
            }
        });
        mToolbarTitle.setText(getResources().getString(R.string.find));

        mRlFindGuide.setOnClickListener(this);
        mRlFindNotice.setOnClickListener(this);
        mRlFindShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three rows are ignored.
        switch (v.getId()){
            case R.id.rl_find_share:
                goToShare();
                break;
            case R.id.rl_find_notice:
                goToNotice();
                break;
            case R.id.rl_find_guide:
                goToGuide();
                break;
        }
    }

    private void goToShare() {
        Intent intent = new Intent(getContext(), ShareListActivity.class);
        startActivity(intent);
    }

    private void goToNotice() {
        Intent intent = new Intent(getContext(), SystemNoticeActivity.class);
        startActivity(intent);
    }

    private void goToGuide() {
        // WebViewActivity reads its title from "Title" and the page from "url"; here they are the
        // help string and GUIDE_URL.
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("Title",getString(R.string.help));
        intent.putExtra("url", AppConfig.UrlConfig.GUIDE_URL);
        startActivity(intent);
    }
}
