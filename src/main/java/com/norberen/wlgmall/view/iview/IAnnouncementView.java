/*
 * Hands a list screen an AnnouncementAdapter to show, or calls noData instead.
 */
package com.norberen.wlgmall.view.iview;

import com.norberen.wlgmall.base.IBaseView;
import com.norberen.wlgmall.view.adapter.AnnouncementAdapter;

public interface IAnnouncementView extends IBaseView{

    void updataAdapter(AnnouncementAdapter adapter);

    void noData();
}
