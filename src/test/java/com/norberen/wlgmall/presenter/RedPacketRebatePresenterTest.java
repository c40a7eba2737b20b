package com.norberen.wlgmall.presenter;

import android.os.Looper;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.presenter.impl.RedPacketRebatePresenterImpl;
import com.norberen.wlgmall.view.adapter.AdvAdapter;
import com.norberen.wlgmall.view.iview.IFristRebateFragmentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedPacketRebatePresenterTest {

    static class RebateView extends Screens.View implements IFristRebateFragmentView {
        AdvAdapter adapter;
        Boolean hasNext;
        boolean noData;

        @Override
        public void noData() {
            noData = true;
        }

        @Override
        public void notifyAdv(AdvAdapter adapter, int position) {
        }

        @Override
        public void updataAdapter(AdvAdapter adapter, boolean hasNext) {
            this.adapter = adapter;
            this.hasNext = hasNext;
        }

        @Override
        public void showViewState(boolean hasNext) {
            this.hasNext = hasNext;
        }
    }

    private final RebateView view = new RebateView();
    private final RedPacketRebatePresenterImpl presenter = new RedPacketRebatePresenterImpl(Screens.activity(), view);

    private String title(int position) {
        return Screens.rowText(view.adapter, position, R.id.tv_adv_offer_title);
    }

    @Test
    public void theNewestRedPacketOffersComePageByPageUntilTheLast() throws Exception {
        presenter.getData(1, 1, "");
        waitFor(() -> view.adapter != null);
        assertEquals(10, view.adapter.getItemCount());
        assertTrue(view.hasNext);
        assertEquals("远山宝15天首投红包·2期", title(0));

        view.hasNext = null;
        presenter.getMoreData(1, 1, "");
        waitFor(() -> view.hasNext != null);
        assertFalse(view.hasNext);
        assertEquals(12, view.adapter.getItemCount());
        assertEquals("星河理财30天首投红包·1期", title(11));

        int progress = view.progress;
        presenter.getMoreData(1, 1, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(progress, view.progress);
    }

    @Test
    public void aSearchSortedByProfitRefillsTheListAndAnUnmatchedOneShowsNoData() throws Exception {
        presenter.updateData(2, 2, "明月贷");
        waitFor(() -> view.adapter != null);
        assertEquals(2, view.adapter.getItemCount());
        assertEquals("明月贷90天首投红包·1期", title(0));
        assertEquals("明月贷90天首投红包·2期", title(1));

        presenter.updateData(2, 2, "没有这个平台");
        waitFor(() -> view.noData);
    }
}
