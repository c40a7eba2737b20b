package com.norberen.wlgmall.presenter;

import android.content.Context;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.GroupDetail;
import com.norberen.wlgmall.bean.GroupProduct;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.GroupDetailPresenterImpl;
import com.norberen.wlgmall.presenter.impl.GroupProductPresenterImpl;
import com.norberen.wlgmall.ui.view.GroupDetailView;
import com.norberen.wlgmall.ui.view.StartGroupSnatchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Circles (group snatch): what the circle screens themselves never send (GroupProductPresenter,
 * GroupDetailPresenter). The screens' jobs are in ui.activity.SocialScreensTest.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSnatchPresentersTest {

    private Context context;

    static class Views implements StartGroupSnatchView, GroupDetailView {
        HttpResult<GroupProduct> moreProducts;
        HttpResult<String> added;
        HttpResult settled;
        String error;

        public void showProducts(HttpResult<GroupProduct> r) { }
        public void showMoreProducts(HttpResult<GroupProduct> r) { moreProducts = r; }
        public void showAddCircleResult(HttpResult<String> r) { added = r; }
        public void showError(String msg) { error = msg; }
        public void onGroupDetailLoaded(HttpResult<GroupDetail> r) { }
        public void onAddCartResult(HttpResult<AddCartResultBean> r) { }
        public void onSettlementResult(HttpResult r) { settled = r; }
        public void onError(String msg) { error = msg; }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestServer.get();
    }

    @Test
    public void settlementRefusesLinesNotInTheCart() throws Exception {
        TestServer.login("13900090002");
        final Views v = new Views();
        new GroupDetailPresenterImpl(context, v).submitSettlement("[{\"id\":1}]");
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.settled != null; } });
        assertEquals(-1, v.settled.code);
    }

    @Test
    public void aPasswordShorterThanSixIsRefusedAndTheNextProductPageFollows() throws Exception {
        TestServer.login("13900090003");
        final Views v = new Views();
        GroupProductPresenter products = new GroupProductPresenterImpl(context, v);
        products.addCircle("301", "123");
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.added != null; } });
        assertEquals(-1, v.added.code);

        products.loadMore();
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.moreProducts != null; } });
        assertEquals(2, v.moreProducts.data.pageNo);
        assertTrue(v.moreProducts.data.result.isEmpty());
        assertFalse(v.moreProducts.data.isHasNext);
    }
}
