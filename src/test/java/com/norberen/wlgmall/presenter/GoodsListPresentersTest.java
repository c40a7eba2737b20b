package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.bean.GoodsRecordBean;
import com.norberen.wlgmall.bean.GoodsShareBean;
import com.norberen.wlgmall.bean.PreGoodsRecordBean;
import com.norberen.wlgmall.ui.view.GoodsDetailListView;

/**
 * The view of GoodsDetailListActivity's presenters, for SharePresentersTest. The lists themselves
 * are tested through the screen (ui.activity.GoodsScreensTest).
 */
public class GoodsListPresentersTest {

    static class View implements GoodsDetailListView {
        GoodsShareBean shares;

        @Override
        public void showRecordList(GoodsRecordBean bean) {
        }

        @Override
        public void appendRecordList(GoodsRecordBean bean) {
        }

        @Override
        public void showPreRecordList(PreGoodsRecordBean bean) {
        }

        @Override
        public void appendPreRecordList(PreGoodsRecordBean bean) {
        }

        @Override
        public void showShareList(GoodsShareBean bean) {
            shares = bean;
        }

        @Override
        public void appendShareList(GoodsShareBean bean) {
        }

        @Override
        public void showError(String msg) {
        }
    }
}
