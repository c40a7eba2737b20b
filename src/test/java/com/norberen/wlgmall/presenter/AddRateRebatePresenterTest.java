package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.presenter.impl.AddRateRebatePresenterImpl;
import com.norberen.wlgmall.view.adapter.AdvAdapter;
import com.norberen.wlgmall.view.iview.IRepeatedRebateFragmentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AddRateRebatePresenterTest {

    static class RebateView extends Screens.View implements IRepeatedRebateFragmentView {
        AdvAdapter adapter;
        boolean hasNext;

        @Override
        public void noData() {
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

    @Test
    public void theRateRaiseOffersComeSortedByTermShortestFirst() throws Exception {
        RebateView view = new RebateView();
        AddRateRebatePresenterImpl presenter = new AddRateRebatePresenterImpl(Screens.activity(), view);

        presenter.getData(3, 2, "");
        waitFor(() -> view.adapter != null);

        assertEquals(4, view.adapter.getItemCount());
        assertFalse(view.hasNext);
        assertEquals("星河理财30天加息专享·3期", Screens.rowText(view.adapter, 0, R.id.tv_adv_offer_title));
        assertEquals("10.40%", Screens.rowText(view.adapter, 0, R.id.tv_adv_offer_rate));
        assertEquals("白鹭财富180天加息专享·3期", Screens.rowText(view.adapter, 3, R.id.tv_adv_offer_title));
    }
}
