/*
 * Message list callbacks: a MessageAdapter together with a smartLoad flag, or noData.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.view.adapter.MessageAdapter;

public interface IMessageView extends IBaseView{

    void noData();

    void updataAdapter(MessageAdapter adapter, boolean smartLoad);
}
