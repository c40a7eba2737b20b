package com.norberen.wlgmall.presenter;

import android.os.Looper;

import com.norberen.wlgmall.bean.WangZuanBean;
import com.norberen.wlgmall.presenter.impl.FristRebatePresenter;
import com.norberen.wlgmall.presenter.impl.RepeateRebatePresenter;
import com.norberen.wlgmall.view.adapter.RebateAdapter;
import com.norberen.wlgmall.view.iview.RepeateRebateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * FristRebatePresenter and the RepeateRebatePresenter that takes its list of the other offers.
 */
@RunWith(RobolectricTestRunner.class)
public class FristRebatePresenterTest {

    static class RebateView implements RepeateRebateView {
        RebateAdapter adapter;
        boolean hasNext;
        int shown;

        @Override
        public void showRebates(RebateAdapter adapter, boolean hasNext) {
            this.adapter = adapter;
            this.hasNext = hasNext;
            shown++;
        }

        @Override
        public void showEmpty() {
        }

        @Override
        public void showError(String msg) {
        }
    }

    private final RebateView view = new RebateView();

    private String title(int position) {
        return ((WangZuanBean) view.adapter.getItem(position)).title;
    }

    private void shownAgain(Runnable call) throws Exception {
        int before = view.shown;
        call.run();
        waitFor(() -> view.shown > before);
    }

    @Test
    public void theRedPacketOffersLoadMoreUntilTheLastPageAndRefreshFromTheFirst() throws Exception {
        FristRebatePresenter presenter = new FristRebatePresenter(Screens.activity(), view);

        shownAgain(presenter::loadData);
        assertEquals(10, view.adapter.getCount());
        assertTrue(view.hasNext);
        assertEquals("远山宝15天首投红包·2期", title(0));

        shownAgain(presenter::loadMore);
        assertEquals(12, view.adapter.getCount());
        assertFalse(view.hasNext);

        int shown = view.shown;
        presenter.loadMore();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, view.shown);

        shownAgain(presenter::refresh);
        assertEquals(10, view.adapter.getCount());
        assertTrue(view.hasNext);
    }

    @Test
    public void theRepeatPresenterListsTheRateRaiseOffers() throws Exception {
        RepeateRebatePresenter presenter = new RepeateRebatePresenter(Screens.activity(), view);

        shownAgain(presenter::loadData);

        assertEquals(4, view.adapter.getCount());
        assertFalse(view.hasNext);
        assertEquals("白鹭财富180天加息专享·3期", title(0));
    }
}
