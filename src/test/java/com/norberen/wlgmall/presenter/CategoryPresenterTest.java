package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.CategoryDetailBean;
import com.norberen.wlgmall.bean.GoodsItemBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.CategoryPresenterImpl;
import com.norberen.wlgmall.ui.view.CategoryView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CategoryPresenterTest {

    private View view;
    private CategoryPresenterImpl presenter;

    static class View implements CategoryView {
        HttpResult<CategoryDetailBean> shown;
        HttpResult<CategoryDetailBean> appended;
        HttpResult<AddCartResultBean> cart;

        @Override
        public void showCategoryDetail(HttpResult<CategoryDetailBean> result) {
            shown = result;
        }

        @Override
        public void appendCategoryDetail(HttpResult<CategoryDetailBean> result) {
            appended = result;
        }

        @Override
        public void showAddCartResult(HttpResult<AddCartResultBean> result) {
            cart = result;
        }

        @Override
        public void showError(String msg) {
        }
    }

    @Before
    public void setUp() {
        TestServer.get();
        view = new View();
        presenter = new CategoryPresenterImpl(RuntimeEnvironment.getApplication(), view);
    }

    @Test
    public void aCategoryListsOnlyItsGoods() throws Exception {
        presenter.loadGoods("c");
        TestServer.waitFor(() -> view.shown != null);
        assertEquals(2, view.shown.data.page.result.size());
        for (GoodsItemBean goods : view.shown.data.page.result) {
            assertEquals("c", goods.type);
        }
        assertFalse(view.shown.data.page.isHasNext);
    }

    @Test
    public void loadMoreAsksTheNextPageOfTheSameCategory() throws Exception {
        presenter.loadGoods("a");
        TestServer.waitFor(() -> view.shown != null);
        assertEquals(10, view.shown.data.page.result.size());
        assertTrue(view.shown.data.page.isHasNext);
        presenter.loadMore();
        TestServer.waitFor(() -> view.appended != null);
        assertEquals(2, view.appended.data.page.pageNo);
        assertEquals(2, view.appended.data.page.result.size());
        assertEquals(1, view.appended.data.last);
    }

    @Test
    public void addingToTheCartWithAnUnknownTokenIsAnExpiredLogin() throws Exception {
        presenter.addToCart("5", "1", 205, "no-such-token");
        TestServer.waitFor(() -> view.cart != null);
        assertEquals(-2, view.cart.code);
    }
}
