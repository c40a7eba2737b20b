/*
 * Shows one of three paged lists for a product: every participation record, records of earlier
 * rounds, or shared posts, chosen by the integer extra loadState. onCreate binds the views,
 * initView picks the title and the matching presenter, and loadData hands that presenter its query
 * key before the first refresh. The presenter answers through the show*List methods, which replace
 * the list and its adapter, and through the append*List methods, which add a page to the current
 * adapter. Pull-to-refresh, the error view's reload button and bottom load-more all route back
 * into the same presenter, which is detached in onDestroy.
 */
package com.norberen.wlgmall.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.GoodsRecordBean;
import com.norberen.wlgmall.bean.GoodsShareBean;
import com.norberen.wlgmall.bean.PreGoodsRecordBean;
import com.norberen.wlgmall.presenter.GoodsListPresenter;
import com.norberen.wlgmall.presenter.impl.GoodsPreRecordPresenter;
import com.norberen.wlgmall.presenter.impl.GoodsRecordPresenter;
import com.norberen.wlgmall.presenter.impl.GoodsSharePresenter;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.GoodsDetailListView;
import com.norberen.wlgmall.ui.adapter.GoodsRecordAdapter;
import com.norberen.wlgmall.ui.adapter.GoodsShareAdapter;
import com.norberen.wlgmall.ui.adapter.PreGoodsRecordAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, GoodsDetailListView, BottomRefreshListView.OnLoadMoreListener {
    @BindView(R.id.lv_goods_detail_list)
    BottomRefreshListView mLvGoodsDetailList;
    @BindView(R.id.msv_goods_detail_list)
    MultiStateView mMsvGoodsDetailList;
    @BindView(R.id.sr_goods_detail_list)
    SwipeRefreshLayout mSrGoodsDetailList;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Query key for loadState 1, read from the deadline extra; it is 0 if the extra is missing.
     */
    private int deadline;
    /**
     * Query key for loadState 2 and 3, read from the proId extra; it also defaults to 0.
     */
    private int proId;
    //加载的项目 -1：错误,1：全部参与记录,2：往期记录,3：晒单分享
    private int loadState;
    /**
     * Stays null for loadState -1 or any unknown value, which loadData and onDestroy check before
     * use.
     */
    private GoodsListPresenter presenter;

    private GoodsRecordAdapter recordAdapter;
    private PreGoodsRecordAdapter preRecordAdapter;
    private GoodsShareAdapter shareAdapter;

    /**
     * Each backing list is created on first use, then reused: emptied and refilled on every
     * refresh.
     */
    private List<GoodsRecordBean.ResultBean> recordList;
    private List<PreGoodsRecordBean.ResultBean> preRecordList;
    private List<GoodsShareBean.ResultBean> shareList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail_list);
        ButterKnife.bind(this);

        initView();
        initOptional();
        loadData();
    }

    private void initView(){
        mSrGoodsDetailList.setColorSchemeResources(R.color.color_main);
        mSrGoodsDetailList.setOnRefreshListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //区分加载项目
        loadState = getIntent().getIntExtra("loadState",-1);
        // Each known case sets the title, reads its key and creates the presenter. For example,
        // loadState 2 with proId 57 builds a GoodsPreRecordPresenter that will be queried with 57.
        switch (loadState){
            case -1://报错
                mToolbarTitle.setText("错误");
                break;
            case 1://全部参与记录
                mToolbarTitle.setText(R.string.all_goods_record);
                //得到参与记录期号
                deadline = getIntent().getIntExtra("deadline",0);
                presenter = new GoodsRecordPresenter(this,this);
                break;
            case 2://往期记录
                mToolbarTitle.setText(R.string.goods_pre_record);
                //得到商品id
                proId = getIntent().getIntExtra("proId",0);
                //首先要初始化presenter
                presenter = new GoodsPreRecordPresenter(this,this);
                break;
            case 3://晒单分享
                mToolbarTitle.setText(R.string.goods_share);
                proId = getIntent().getIntExtra("proId",0);
                presenter = new GoodsSharePresenter(this,this);
                break;
            default:
                break;
        }

        // finish() only schedules the closing, so execution continues through the rest of initView
        // and into loadData, which is why loadData repeats the null check.
        if(presenter == null){
            ToastUtil.show(this,"初始化失败");
            finish();
        }
        //错误后的点击事件
        mMsvGoodsDetailList.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                onRefresh();
            }
        });

        // Swipe-to-refresh is enabled only while the list is scrolled to its top, so a downward
        // drag in the middle of the list scrolls it instead of starting a refresh.
        mLvGoodsDetailList.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTop(boolean isAtTop) {
                mSrGoodsDetailList.setEnabled(isAtTop);
            }
        });
        mLvGoodsDetailList.setOnLoadMoreListener(this);
    }
    /**
     * Maps a page's isHasNext flag onto the list footer: true keeps load-more active, and false
     * marks the end of the data.
     */
    private void setHasMore(boolean hasMore){
        if (hasMore){
            LogUtil.log("还有更多数据");
            mLvGoodsDetailList.setNoMore(false);
        }
        else {
            LogUtil.log("没有更多数据");
            mLvGoodsDetailList.setNoMore(true);
        }
    }
    private void initOptional(){

    }

    private void loadData(){
        if(presenter == null){
            ToastUtil.show(this, "初始化数据失败！");
        }else{
            // Only the participation record list is keyed by deadline; the other two lists use the
            // product id.
            if(loadState == 1){
                presenter.setQueryParam(deadline);
            }else{
                presenter.setQueryParam(proId);
            }
            // The first load goes through onRefresh, so it follows the same path as a
            // pull-to-refresh.
            showLoading();
            onRefresh();
        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        hideLoading();
        mMsvGoodsDetailList.setViewState(MultiStateView.VIEW_STATE_ERROR);
        mSrGoodsDetailList.setRefreshing(false);
    }

    @Override
    public void showRecordList(GoodsRecordBean bean) {
        mSrGoodsDetailList.setRefreshing(false);
        hideLoading();
        if (bean == null) {
            mMsvGoodsDetailList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            setHasMore(bean.isHasNext);
            if (bean.result.size() == 0){
                mMsvGoodsDetailList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
            else {
                if(recordList == null){
                    recordList = new ArrayList<>();
                }
                recordList.clear();//清除旧数据
                recordList.addAll(bean.result);//添加新数据
                recordAdapter = new GoodsRecordAdapter(this,R.layout.item_goods_detail_record,recordList);
                mLvGoodsDetailList.setAdapter(recordAdapter);
            }
        }
    }

    @Override
    public void showPreRecordList(PreGoodsRecordBean bean) {
        mSrGoodsDetailList.setRefreshing(false);
        hideLoading();
        if (bean == null) {
            mMsvGoodsDetailList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            setHasMore(bean.isHasNext);
            if(preRecordList == null){
                preRecordList = new ArrayList<>();
            }
            preRecordList.clear();//清除旧数据
            preRecordList.addAll(bean.result);//添加新数据
            preRecordAdapter = new PreGoodsRecordAdapter(this,R.layout.item_goods_detail_pre_record,preRecordList);
            mLvGoodsDetailList.setAdapter(preRecordAdapter);
        }
    }

    @Override
    public void showShareList(GoodsShareBean bean) {
        mSrGoodsDetailList.setRefreshing(false);
        hideLoading();
        if (bean == null) {
            mMsvGoodsDetailList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            setHasMore(bean.isHasNext);
            if(shareList == null){
                shareList = new ArrayList<>();
            }
            shareList.clear();//清除旧数据
            shareList.addAll(bean.result);//添加新数据
            shareAdapter = new GoodsShareAdapter(this,R.layout.item_goods_detail_share,shareList);
            mLvGoodsDetailList.setAdapter(shareAdapter);
        }
    }

    @Override
    public void appendRecordList(GoodsRecordBean bean) {
        mLvGoodsDetailList.loadMoreComplete();//上拉加载完成
        setHasMore(bean.isHasNext);
        if (bean.result.size() > 0){
            recordAdapter.addData(bean.result);
        }
    }

    @Override
    public void appendPreRecordList(PreGoodsRecordBean bean) {
        mLvGoodsDetailList.loadMoreComplete();//上拉加载完成
        setHasMore(bean.isHasNext);
        if (bean.result.size() > 0){
            preRecordAdapter.addData(bean.result);
        }
    }

    @Override
    public void appendShareList(GoodsShareBean bean) {
        mLvGoodsDetailList.loadMoreComplete();//上拉加载完成
        setHasMore(bean.isHasNext);
        if (bean.result.size() > 0){
            shareAdapter.addData(bean.result);
        }
    }

    @Override
    public void onRefresh() {
        mMsvGoodsDetailList.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if(loadState == 1) {
            presenter.refresh(deadline);
        }else {
            presenter.refresh(proId);
        }
    }
    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.detach();
        }
    }
}
