/*
 * Callbacks for the franchisee invite list: a first page and a next page of FranchiseeInvite
 * results, plus an error message.
 */
package com.norberen.wlgmall.ui.view;

import com.norberen.wlgmall.bean.FranchiseeInvite;
import com.norberen.wlgmall.bean.HttpResult;

/**
 * <p>Description: 加盟：推荐邀请</p>
 */
public interface FranchiseeInviteView {

    void onInviteResult(HttpResult<FranchiseeInvite> result);

    void onMoreInviteResult(HttpResult<FranchiseeInvite> result);

    void onError(String msg);
}
