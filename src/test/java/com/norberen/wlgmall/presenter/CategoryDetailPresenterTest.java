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
import static org.junit.Assert.assertTrue;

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
    public void searchFindsTheKeywordAndMoreKeepsIt() throws Exception {
        presenter.loadSearchInfo("大米");
        presenter.searchGoods("大米");
        TestServer.waitFor(() -> view.loaded != null);
        assertEquals(1, view.loaded.data.page.result.size());
        assertEquals(5, view.loaded.data.page.result.get(0).proId);
        assertEquals(1, view.loaded.data.last);
        presenter.searchMoreGoods();
        TestServer.waitFor(() -> view.more != null);
        assertEquals("大米", view.more.data.pd.search);
        assertEquals(2, view.more.data.page.pageNo);
        assertTrue(view.more.data.page.result.isEmpty());
    }

    @Test
    public void anEmptyKeywordIsRefused() throws Exception {
        presenter.searchGoods(" ");
        TestServer.waitFor(() -> view.loaded != null);
        assertEquals(-1, view.loaded.code);
    }

    @Test
    public void loadMoreOfACategoryGivesItsNextPage() throws Exception {
        presenter.loadCategoryInfo("a");
        presenter.loadCategoryGoods("a");
        TestServer.waitFor(() -> view.loaded != null);
        assertEquals(0, view.loaded.data.last);
        presenter.loadMoreCategoryGoods();
        TestServer.waitFor(() -> view.more != null);
        assertEquals(2, view.more.data.page.result.size());
    }

    @Test
    public void aPeriodThatIsNotRunningCannotBeAdded() throws Exception {
        String token = TestServer.login("13707000011").token;
        presenter.addToCart("5", "1", 105, token);
        TestServer.waitFor(() -> view.cart != null);
        assertEquals(-1, view.cart.code);
        assertEquals("本期已结束，请参与最新一期", view.cart.msg);
    }
}
