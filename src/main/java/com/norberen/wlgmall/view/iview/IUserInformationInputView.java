/*
 * Information input list callbacks: an InformationInputAdapter with an isHasNext paging flag, or
 * NoData.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.view.adapter.InformationInputAdapter;

public interface IUserInformationInputView extends IBaseView{

    void showList(boolean isHasNext, InformationInputAdapter adapter);

    void NoData();
}
