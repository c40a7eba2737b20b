/*
 * Connects a GroupDetailActivity, or a subclass of it, to the views of its inflated layout, and
 * later releases them. The constructor looks up each view by resource id under the given root
 * view, checks its type, and stores it in the matching activity field. unbind sets each of those
 * fields back to null and then drops the target. The calls must come in order: construct once
 * after the layout exists, then unbind once, because a second unbind finds no target and throws.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.NoScrollBottomRefreshListView;

/**
 * The bound T extends GroupDetailActivity, so a subclass of the activity can reuse this binding
 * for the fields it inherits.
 */
public class GroupDetailActivity_ViewBinding<T extends GroupDetailActivity> implements Unbinder {
    /**
     * Holds the activity only while it is bound; unbind checks for null here to tell whether the
     * bindings were already cleared.
     */
    protected T target;

    /**
     * Runs on the UI thread, and source must be the root that contains every id below, because
     * each lookup is required and none may be missing.
     */
    @UiThread
    public GroupDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted text names the field in the exception that findRequiredViewAsType throws when
        // the id is absent or the view has another type.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mConvenientBannerGroupDetail = Utils.findRequiredViewAsType(source, R.id.convenientBanner_group_detail, "field 'mConvenientBannerGroupDetail'", ConvenientBanner.class);
        target.mTvGroupDetailOwner = Utils.findRequiredViewAsType(source, R.id.tv_group_detail_owner, "field 'mTvGroupDetailOwner'", TextView.class);
        target.mTvGroupDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_detail_title, "field 'mTvGroupDetailTitle'", TextView.class);
        target.mTvGroupDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_group_detail_price, "field 'mTvGroupDetailPrice'", TextView.class);
        target.mTvGroupDetailItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_group_detail_item_price, "field 'mTvGroupDetailItemPrice'", TextView.class);
        target.mTvGroupDetailCount = Utils.findRequiredViewAsType(source, R.id.tv_group_detail_count, "field 'mTvGroupDetailCount'", TextView.class);
        target.mTvGroupDetailHasJoin = Utils.findRequiredViewAsType(source, R.id.tv_group_detail_has_join, "field 'mTvGroupDetailHasJoin'", TextView.class);
        target.mTvGroupDetailLeft = Utils.findRequiredViewAsType(source, R.id.tv_group_detail_left, "field 'mTvGroupDetailLeft'", TextView.class);
        target.mPbGroupDetail = Utils.findRequiredViewAsType(source, R.id.pb_group_detail, "field 'mPbGroupDetail'", ProgressBar.class);
        target.mTvGroupDetailDesc = Utils.findRequiredViewAsType(source, R.id.tv_group_detail_desc, "field 'mTvGroupDetailDesc'", TextView.class);
        target.mRgGroupDetail = Utils.findRequiredViewAsType(source, R.id.rg_group_detail, "field 'mRgGroupDetail'", RadioGroup.class);
        target.mIbGroupDetail = Utils.findRequiredViewAsType(source, R.id.ib_group_detail, "field 'mIbGroupDetail'", ImageButton.class);
        target.mBtnGroupDetail = Utils.findRequiredViewAsType(source, R.id.btn_group_detail, "field 'mBtnGroupDetail'", Button.class);
        // The type check needs the layout to declare this custom list class or a subclass of it; a
        // plain ListView under this id would fail the lookup.
        target.mLvGroupDetail = Utils.findRequiredViewAsType(source, R.id.lv_group_detail, "field 'mLvGroupDetail'", NoScrollBottomRefreshListView.class);
        target.mMsvGroupDetail = Utils.findRequiredViewAsType(source, R.id.msv_group_detail, "field 'mMsvGroupDetail'", MultiStateView.class);
        target.mSrGroupDetail = Utils.findRequiredViewAsType(source, R.id.sr_group_detail, "field 'mSrGroupDetail'", SwipeRefreshLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_group_detail_root, "field 'mScrollView'", ScrollView.class);
        // Each radio button is bound by its own id, apart from the RadioGroup bound above, so the
        // activity can reach them directly.
        target.rbPost = Utils.findRequiredViewAsType(source, R.id.rb_group_detail_post, "field 'rbPost'", RadioButton.class);
        target.rbExchange = Utils.findRequiredViewAsType(source, R.id.rb_group_detail_exchange, "field 'rbExchange'", RadioButton.class);
        // These three fields are looked up as TextView, so the layout may use a TextView or any
        // subclass of it, Button included, under these ids.
        target.mBtnGroupDetailOne = Utils.findRequiredViewAsType(source, R.id.btn_group_detail_one, "field 'mBtnGroupDetailOne'", TextView.class);
        target.mBtnGroupDetailFive = Utils.findRequiredViewAsType(source, R.id.btn_group_detail_five, "field 'mBtnGroupDetailFive'", TextView.class);
        target.mBtnGroupDetailTen = Utils.findRequiredViewAsType(source, R.id.btn_group_detail_ten, "field 'mBtnGroupDetailTen'", TextView.class);
        target.mEtGroupDetail = Utils.findRequiredViewAsType(source, R.id.et_group_detail, "field 'mEtGroupDetail'", EditText.class);
        target.mIbGroupDetailWexinShare = Utils.findRequiredViewAsType(source, R.id.ib_group_detail_wexin_share, "field 'mIbGroupDetailWexinShare'", ImageButton.class);
        target.mIbGroupDetailFriendShare = Utils.findRequiredViewAsType(source, R.id.ib_group_detail_friend_share, "field 'mIbGroupDetailFriendShare'", ImageButton.class);
        target.mIbGroupDetailQqShare = Utils.findRequiredViewAsType(source, R.id.ib_group_detail_qq_share, "field 'mIbGroupDetailQqShare'", ImageButton.class);
        target.mIbGroupDetailQzoneShare = Utils.findRequiredViewAsType(source, R.id.ib_group_detail_qzone_share, "field 'mIbGroupDetailQzoneShare'", ImageButton.class);
        target.mIbGroupDetailWeiboShare = Utils.findRequiredViewAsType(source, R.id.ib_group_detail_weibo_share, "field 'mIbGroupDetailWeiboShare'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local once, so the guard below and every assignment that follows
        // use the same reference.
        T target = this.target;
        // A second call to unbind, after target was cleared at the end, fails here with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Setting each view field to null stops the activity from holding on to views after
        // unbinding.
        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.mConvenientBannerGroupDetail = null;
        target.mTvGroupDetailOwner = null;
        target.mTvGroupDetailTitle = null;
        target.mTvGroupDetailPrice = null;
        target.mTvGroupDetailItemPrice = null;
        target.mTvGroupDetailCount = null;
        target.mTvGroupDetailHasJoin = null;
        target.mTvGroupDetailLeft = null;
        target.mPbGroupDetail = null;
        target.mTvGroupDetailDesc = null;
        target.mRgGroupDetail = null;
        target.mIbGroupDetail = null;
        target.mBtnGroupDetail = null;
        target.mLvGroupDetail = null;
        target.mMsvGroupDetail = null;
        target.mSrGroupDetail = null;
        target.mScrollView = null;
        target.rbPost = null;
        target.rbExchange = null;
        target.mBtnGroupDetailOne = null;
        target.mBtnGroupDetailFive = null;
        target.mBtnGroupDetailTen = null;
        target.mEtGroupDetail = null;
        target.mIbGroupDetailWexinShare = null;
        target.mIbGroupDetailFriendShare = null;
        target.mIbGroupDetailQqShare = null;
        target.mIbGroupDetailQzoneShare = null;
        target.mIbGroupDetailWeiboShare = null;

        // Clearing target last is what makes the guard above reject a repeated unbind.
        this.target = null;
    }
}
