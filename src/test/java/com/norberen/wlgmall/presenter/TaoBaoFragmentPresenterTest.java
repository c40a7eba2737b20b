package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.bean.TaoBaoBeanHttpResult;
import com.norberen.wlgmall.view.iview.ITaoBaoFragmentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.norberen.wlgmall.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TaoBaoFragmentPresenterTest {

    static class TaoBaoView extends Screens.View implements ITaoBaoFragmentView {
        TaoBaoBeanHttpResult result;
        int page;

        @Override
        public void onDataGet(TaoBaoBeanHttpResult result, int page) {
            this.result = result;
            this.page = page;
        }
    }

    private final TaoBaoView view = new TaoBaoView();
    private final TaoBaoFragmentPresenterImpl presenter = new TaoBaoFragmentPresenterImpl(Screens.activity(), view);

    private int itemsOf(Runnable call) throws Exception {
        view.result = null;
        call.run();
        waitFor(() -> view.result != null);
        return view.result.tbk_item_get_response.results.n_tbk_item.size();
    }

    @Test
    public void theSearchKeepsItsKeywordForTheNextPageAndTheRefresh() throws Exception {
        assertEquals(2, itemsOf(() -> presenter.searchData("杯")));
        assertEquals(1, view.page);
        assertEquals("保温杯", view.result.tbk_item_get_response.results.n_tbk_item.get(0).title);

        assertEquals(10, itemsOf(() -> presenter.searchData("")));
        assertEquals(12, view.result.tbk_item_get_response.total_results);
        assertEquals(2, itemsOf(presenter::getMoreData));
        assertEquals(2, view.page);
        assertEquals("马克杯", view.result.tbk_item_get_response.results.n_tbk_item.get(0).title);

        assertEquals(10, itemsOf(presenter::updateData));
        assertEquals(1, view.page);
    }
}
