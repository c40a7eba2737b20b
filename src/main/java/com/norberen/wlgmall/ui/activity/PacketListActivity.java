/*
 * Lists the user's coupons under three tabs. When opened with a TARGET_VALUE extra, it lets the
 * user pick a usable coupon and return it to the caller. Each presenter result is stored whole in
 * allPackets, and filterPackets copies the rows matching the selected tab into filteredPackets,
 * the list the adapter shows. Changing tabs refilters the stored rows without a request, while
 * pull-to-refresh, the error view's reload button and a successful login return each refetch. A
 * response code of -2 marks the user logged out and opens LoginActivity.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.PacketInfo;
import com.norberen.wlgmall.presenter.PacketPresenter;
import com.norberen.wlgmall.presenter.impl.PacketPresenterImpl;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.PacketView;
import com.norberen.wlgmall.ui.adapter.PacketAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券 界面
 */
public class PacketListActivity extends BaseActivity implements PacketView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tl_packet_list)
    TabLayout mTlPacketList;
    @BindView(R.id.lv_packet_list)
    BottomRefreshListView mLvPacketList;
    @BindView(R.id.msv_packet_list)
    MultiStateView mMsvPacketList;
    @BindView(R.id.sr_packet_list)
    SwipeRefreshLayout mSrPacketList;
    /**
     * Non-null only when the caller passed TARGET_VALUE. It goes to the presenter with every
     * request and puts item clicks into selection mode.
     */
    private String targetValue;
    private String packetType;
    /**
     * Tab position: 0 shows all coupons, 1 only those with state 0, and 2 only those with any
     * other state.
     */
    private int selectedTab;
    /**
     * The last successful result as received; it may be null after an empty response.
     */
    private List<PacketInfo> allPackets;
    /**
     * The adapter's backing list. It is created on the first non-empty result and afterwards
     * refilled in place, so the adapter keeps seeing it.
     */
    private List<PacketInfo> filteredPackets;
    private PacketAdapter packetAdapter;
    private PacketPresenter packetPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packet_list);

        ButterKnife.bind(this);

        initViews();
        initPresenter();
        // The first request is made here, once, and not again on resume.
        loadPackets();
    }

    private void initViews() {
        targetValue = getIntent().getStringExtra("TARGET_VALUE");
        mSrPacketList.setColorSchemeResources(R.color.color_main);
        // 下拉监听
        mSrPacketList.setOnRefreshListener(this);
        // No load-more listener is set on this list, so it is told from the start that no further
        // pages exist.
        mLvPacketList.setNoMore(true);

        // 顶部的监听
        mLvPacketList.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTop(boolean isTop) {
                mSrPacketList.setEnabled(isTop);
            }
        });
        // 选择优惠券条目监听
        mLvPacketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clicks outside filteredPackets are ignored, including any made before data has
                // loaded.
                if (filteredPackets == null || i >= filteredPackets.size() || i < 0) {
                    return;
                }
                PacketInfo packet = filteredPackets.get(i);
                // Without TARGET_VALUE, clicks do nothing. In selection mode only a state-0 coupon
                // can be returned; for example, a coupon with state 2 gets a toast and the screen
                // stays open.
                if (targetValue != null) {
                    if (packet.state != 0) {
                        ToastUtil.show(PacketListActivity.this, "此券不可用，请选择其他优惠券！");
                    } else {
                        // 返回选中的优惠券
                        Intent data = new Intent();
                        // The chosen PacketInfo goes back under PACKET_INFO. This putExtra
                        // overload only compiles if PacketInfo is Serializable or Parcelable.
                        data.putExtra("PACKET_INFO", packet);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
            }
        });
        mToolbarTitle.setText("我的红包");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mMsvPacketList.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPackets();
            }
        });
        mTlPacketList.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is recorded before any early return, so a result that arrives later is
                // filtered by this tab.
                selectedTab = tab.getPosition();
                if (allPackets == null) {
                    return;
                }
                LogUtil.d("mSelectedPosition: " + selectedTab);
                // filteredPackets exists only after a non-empty result, so until then a tab switch
                // has nothing to refilter.
                if (filteredPackets == null) {
                    return;
                }
                filteredPackets.clear();
                filteredPackets.addAll(filterPackets(allPackets));
                if (filteredPackets.size() == 0) {
                    // Pull-to-refresh is switched on so that an empty tab can still be pulled to
                    // refetch.
                    mSrPacketList.setEnabled(true);
                    mMsvPacketList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } else {
                    mMsvPacketList.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }
                if (packetAdapter != null) {
                    packetAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void initPresenter() {
        packetPresenter = new PacketPresenterImpl(this, this);
    }

    private void loadPackets() {
        // Shows the loading indicator; onRefresh skips it because the swipe spinner is already
        // visible.
        showLoading();
        packetPresenter.loadPackets(packetType, targetValue);
    }

    @Override
    public void onRefresh() {
        packetPresenter.loadPackets(packetType, targetValue);
    }

    @Override
    public void onPacketListResult(HttpResult<List<PacketInfo>> listHttpResult) {
        int code = listHttpResult.code;
        mSrPacketList.setRefreshing(false);
        hideLoading();
        // Code 1 is success, -2 starts the login flow, and any other code shows the server message
        // together with the error view.
        if (code == 1) {
            List<PacketInfo> responseInfo = listHttpResult.data;
            // An empty or missing list replaces allPackets and clears the adapter contents.
            if (responseInfo == null || responseInfo.size() == 0) {
                allPackets = responseInfo;
                if (filteredPackets != null) {
                    filteredPackets.clear();
                }
                if (packetAdapter != null) {
                    packetAdapter.notifyDataSetChanged();
                }
                mMsvPacketList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                mMsvPacketList.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                if (filteredPackets == null) {
                    filteredPackets = new ArrayList<>();
                }
                // 将数据另存
                allPackets = responseInfo;
                // 经过过滤
                filteredPackets.clear();
                filteredPackets.addAll(filterPackets(allPackets));

                // A non-empty result can still filter to nothing for the current tab. In that case
                // the empty state replaces the content state set above.
                if (filteredPackets.size() == 0) {
                    mMsvPacketList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
                if (packetAdapter == null) {
                    // The adapter is built once over filteredPackets; later results only refill
                    // that list and notify.
                    packetAdapter = new PacketAdapter(this, R.layout.item_packet_list, filteredPackets);
                    mLvPacketList.setAdapter(packetAdapter);
                }
                packetAdapter.notifyDataSetChanged();
            }
        } else if (code == -2) {
            ToastUtil.show(this, listHttpResult.msg);
            SettingUtils.setLoginState(PacketListActivity.this, false);
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else {
            ToastUtil.show(this, listHttpResult.msg);
            mMsvPacketList.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * 根据选中的标签过滤数据
     */
    private List<PacketInfo> filterPackets(List<PacketInfo> datas) {
        // Builds a new list and leaves datas unchanged. For states [0, 1, 0], tab 0 gives all
        // three, tab 1 gives the two with state 0, and tab 2 gives the one with state 1. Any other
        // tab position, or null datas, gives an empty list.
        List<PacketInfo> filtered = new ArrayList<>();
        if (datas == null) {
            return filtered;
        }
        if (selectedTab == 0) {  // 全部
            filtered.addAll(datas);
        } else if (selectedTab == 1) { // 可用
            for (int i = 0; i < datas.size(); i++) {
                PacketInfo packetInfo = datas.get(i);
                if (packetInfo.state == 0) {
                    filtered.add(packetInfo);
                }
            }
        } else if (selectedTab == 2) {   // 不可用
            for (int i = 0; i < datas.size(); i++) {
                PacketInfo packetInfo = datas.get(i);
                if (packetInfo.state != 0) {
                    filtered.add(packetInfo);
                }
            }
        }
        return filtered;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only LoginActivity is started for a result here. RESULT_OK reloads with the loading
        // indicator; anything else opens MainActivity without finishing this screen.
        if (resultCode == RESULT_OK) {
            loadPackets();
        } else {
            startActivity(new Intent(PacketListActivity.this, MainActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (packetPresenter != null) {
            packetPresenter.detach();
        }
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        // Clears both progress indicators and shows the error view, whose reload button calls
        // loadPackets.
        hideLoading();
        mSrPacketList.setRefreshing(false);
        mMsvPacketList.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }
}
