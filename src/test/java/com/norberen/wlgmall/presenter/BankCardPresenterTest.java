package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.BankCard;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.BankCardPresenterImpl;
import com.norberen.wlgmall.ui.view.BankCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.norberen.wlgmall.presenter.BankCardPresenter2Test.add;
import static com.norberen.wlgmall.presenter.BankCardPresenter2Test.card;
import static org.junit.Assert.assertEquals;

/**
 * BankCardPresenter: the card list with the default card first, setting the default, deleting.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardPresenterTest {

    private static class View implements BankCardView {
        HttpResult<List<BankCard>> list;
        HttpResult deleted;
        HttpResult madeDefault;

        @Override
        public void onLoadSuccess(HttpResult<List<BankCard>> result) {
            list = result;
        }

        @Override
        public void onDeleteResult(HttpResult result) {
            deleted = result;
        }

        @Override
        public void onSetDefaultResult(HttpResult result) {
            madeDefault = result;
        }

        @Override
        public void onError(String msg) {
        }
    }

    private static List<BankCard> cards() throws Exception {
        final View view = new View();
        new BankCardPresenterImpl(RuntimeEnvironment.getApplication(), view).getBankCards();
        TestServer.waitFor(() -> view.list != null);
        assertEquals(1, view.list.code);
        return view.list.data;
    }

    @Test
    public void defaultCardComesFirstAndDeletingItMakesTheNextDefault() throws Exception {
        TestServer.login("13900000521");
        add(card("6222020000000000037", "330100199001011234", "李四", 0));
        add(card("6222020000000000045", "330100199001011234", "李四", 0));
        List<BankCard> cards = cards();
        assertEquals(2, cards.size());
        assertEquals("6222020000000000037", cards.get(0).bankNoStr);
        assertEquals(1, cards.get(0).isdefault);

        final View view = new View();
        BankCardPresenterImpl presenter = new BankCardPresenterImpl(RuntimeEnvironment.getApplication(), view);
        presenter.setDefaultBankCard(String.valueOf(cards.get(1).id));
        TestServer.waitFor(() -> view.madeDefault != null);
        assertEquals(1, view.madeDefault.code);
        cards = cards();
        assertEquals("6222020000000000045", cards.get(0).bankNoStr);
        assertEquals(0, cards.get(1).isdefault);

        presenter.deleteBankCard(String.valueOf(cards.get(0).id));
        TestServer.waitFor(() -> view.deleted != null);
        assertEquals(1, view.deleted.code);
        cards = cards();
        assertEquals(1, cards.size());
        assertEquals("6222020000000000037", cards.get(0).bankNoStr);
        assertEquals(1, cards.get(0).isdefault);
    }
}
