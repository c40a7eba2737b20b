package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.MyAddress;
import com.norberen.wlgmall.presenter.impl.EditAddressPresenterImpl;
import com.norberen.wlgmall.presenter.impl.MyAddressPresenterImpl;
import com.norberen.wlgmall.ui.view.MyAddressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MallOrderRoutes;
import server.State;

import static org.junit.Assert.assertEquals;

/**
 * What the address screens never send (they check the form and drop a prize once its address is
 * chosen): a blank detail address and a second address for a prize. The screens' jobs are run
 * through OrderScreensTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAddressPresenterTest {

    private static class View implements MyAddressView {
        HttpResult selected;

        @Override
        public void showAddressList(MyAddress myAddress) {
        }

        @Override
        public void onDeleteResult(HttpResult result, int position) {
        }

        @Override
        public void onSetDefaultResult(HttpResult result, int defaultIndex) {
        }

        @Override
        public void onSelectResult(HttpResult result) {
            selected = result;
        }

        @Override
        public void showError(String msg) {
        }
    }

    private final View view = new View();
    private final MyAddressPresenter presenter = new MyAddressPresenterImpl(RuntimeEnvironment.getApplication(), view);
    private HttpResult saved;
    private final EditAddressPresenter editor = new EditAddressPresenterImpl(RuntimeEnvironment.getApplication(), result -> saved = result);

    private void add(String name) throws Exception {
        saved = null;
        editor.addAddress(name, "13812345678", "广东省", "深圳市", "南山区", name + "路1号", 0);
        TestServer.waitFor(() -> saved != null);
        assertEquals(1, saved.code);
    }

    @Test
    public void anUpdateWithoutItsDetailAddressIsRefused() throws Exception {
        State.User user = TestServer.login("13900083002");
        add("张三");
        int id = user.addresses.get(0).id;

        saved = null;
        editor.updateAddress("张三丰", "13812345679", "浙江省", "杭州市", "西湖区", " ", 1, id);
        TestServer.waitFor(() -> saved != null);
        assertEquals(-1, saved.code);
        assertEquals("详细地址不能为空", saved.msg);
        assertEquals("张三", user.addresses.get(0).name);
    }

    @Test
    public void aPrizeTakesOnlyOneAddress() throws Exception {
        State.User user = TestServer.login("13900083004");
        add("张三");
        add("李四");
        MallOrderRoutes.Prize prize = Screens.prize(user, 105, 1);

        presenter.confirmAddress(user.addresses.get(0).id, prize.id);
        TestServer.waitFor(() -> view.selected != null);
        assertEquals(1, view.selected.code);

        view.selected = null;
        presenter.confirmAddress(user.addresses.get(1).id, prize.id);
        TestServer.waitFor(() -> view.selected != null);
        assertEquals(-1, view.selected.code);
        assertEquals(user.addresses.get(0).id, prize.addressId);
    }
}
