package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.CategoryDetailBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.CategoryDetailPresenterImpl;
import com.norberen.wlgmall.ui.view.CategoryDetailView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CategoryDetailPresenterTest {

    private View view;
    private CategoryDetailPresenterImpl presenter;

    static class View implements CategoryDetailView {
        HttpResult<CategoryDetailBean> loaded;
        HttpResult<CategoryDetailBean> more;
        HttpResult<AddCartResultBean> cart;

        @Override
        public void onLoadSuccess(HttpResult<CategoryDetailBean> result) {
            loaded = result;
        }

        @Override
        public void onLoadMoreSuccess(HttpResult<CategoryDetailBean> result) {
            more = result;
        }

        @Override
        public void onAddCartResult(HttpResult<AddCartResultBean> result) {
            cart = result;
        }

        @Override
        public void onError(String msg) {
        }
    }

    @Before
    public void setUp() {
        TestServer.get();
        view = new View();
        presenter = new CategoryDetailPresenterImpl(RuntimeEnvironment.getApplication(), view);
    }

    @Test
    public void anEmptyKeywordIsRefused() throws Exception {
        presenter.searchGoods(" ");
        TestServer.waitFor(() -> view.loaded != null);
        assertEquals(-1, view.loaded.code);
    }
}
