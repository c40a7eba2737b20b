package com.norberen.wlgmall.presenter;

import com.google.gson.Gson;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.BankCardInfo;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.BankCardPresenterImpl2;
import com.norberen.wlgmall.ui.view.BankCardView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * BankCardPresenter2: the server keeps every later card to the first card's holder, which the bank
 * card form (its holder fields locked, in ui.activity.AccountScreensTest) never lets a user change.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardPresenter2Test {

    static class View implements BankCardView2 {
        HttpResult added;

        @Override
        public void onLoadResult(HttpResult<BankCardInfo> result) {
        }

        @Override
        public void onAddResult(HttpResult result) {
            added = result;
        }

        @Override
        public void onError(String error) {
        }
    }

    /** The JSON BankCardActivity sends: bankNo the card number, cardNo the ID number. */
    private static String card(String cardNumber, String idNumber, String name, int isDefault) {
        BankCardInfo info = new BankCardInfo();
        info.bankNo = cardNumber;
        info.cardNo = idNumber;
        info.userName = name;
        info.province = "浙江";
        info.city = "杭州";
        info.orange = "工商银行西湖支行";
        info.isdefault = isDefault;
        return new Gson().toJson(info);
    }

    private static HttpResult add(String json) throws Exception {
        final View view = new View();
        new BankCardPresenterImpl2(RuntimeEnvironment.getApplication(), view).addBankCard(json);
        TestServer.waitFor(() -> view.added != null);
        return view.added;
    }

    @Test
    public void laterCardsMustKeepTheFirstCardsHolder() throws Exception {
        TestServer.login("13900000511");
        assertEquals(1, add(card("6222020000000000011", "330100199001011234", "李四", 0)).code);

        HttpResult other = add(card("6222020000000000029", "330100199202021234", "王五", 0));
        assertEquals(-1, other.code);
        assertEquals(1, TestServer.get().state().user("13900000511").cards.size());
    }
}
