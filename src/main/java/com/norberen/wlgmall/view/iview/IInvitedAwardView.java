/*
 * Invited award screen callbacks: a recommendAwardBean response, an InvitedFriendInfoAdapter list
 * with an isHasNext paging flag, or noData.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.recommendAwardBean;
import com.norberen.wlgmall.view.adapter.InvitedFriendInfoAdapter;

public interface IInvitedAwardView extends IBaseView{
    void showView(HttpResult<recommendAwardBean> httpJsonResult);

    void showListView(InvitedFriendInfoAdapter adapter, boolean isHasNext);


    void noData();
}
