/*
 * Rebate screen contract that receives an AdvAdapter with an ad count or a boolean flag, view
 * state toggles, and noData.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.view.adapter.AdvAdapter;

public interface IFristRebateFragmentView extends IBaseView{
    void noData();

    void notifyAdv(AdvAdapter advAdapter, int AdSize);

    void updataAdapter(AdvAdapter mAdvAdapter, boolean b);

    void showViewState(boolean show);
}
