/*
 * Single callback handing the screen a TaoBaoBeanHttpResult along with an int argument.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.bean.TaoBaoBeanHttpResult;

public interface ITaoBaoFragmentView extends IBaseView{
    void onDataGet(TaoBaoBeanHttpResult taoBaoBeanHttpResult, int i);
}
