package com.norberen.wlgmall.presenter;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.MyAddress;
import com.norberen.wlgmall.bean.OrderDetailBean;
import com.norberen.wlgmall.presenter.impl.EditAddressPresenterImpl;
import com.norberen.wlgmall.presenter.impl.MyAddressPresenterImpl;
import com.norberen.wlgmall.presenter.impl.OrderDetailPresenterImpl;
import com.norberen.wlgmall.ui.view.MyAddressView;
import com.norberen.wlgmall.ui.view.OrderDetailView;
import com.norberen.wlgmall.utils.SettingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MallOrderRoutes;
import server.State;

import static org.junit.Assert.assertEquals;

/**
 * Addresses: the list, delete, default and the choice for a prize (MyAddressPresenter), adding
 * and changing one (EditAddressPresenter), and the order detail that shows the chosen one.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAddressPresenterTest {

    private static class View implements MyAddressView {
        MyAddress list;
        HttpResult deleted;
        HttpResult defaulted;
        HttpResult selected;
        int index = -100;

        @Override
        public void showAddressList(MyAddress myAddress) {
            list = myAddress;
        }

        @Override
        public void onDeleteResult(HttpResult result, int position) {
            deleted = result;
            index = position;
        }

        @Override
        public void onSetDefaultResult(HttpResult result, int defaultIndex) {
            defaulted = result;
            index = defaultIndex;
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

    private void add(String name, int isDefault) throws Exception {
        saved = null;
        editor.addAddress(name, "13812345678", "广东省", "深圳市", "南山区", name + "路1号", isDefault);
        TestServer.waitFor(() -> saved != null);
        assertEquals(1, saved.code);
    }

    private void load() throws Exception {
        view.list = null;
        presenter.loadAddressList();
        TestServer.waitFor(() -> view.list != null);
    }

    @Test
    public void addedAddressesAreListedTheFirstOrTheChosenOneAsDefault() throws Exception {
        TestServer.login("13900083001");
        add("张三", 0);
        add("李四", 0);
        add("王五", 1);

        load();

        assertEquals(1, view.list.code);
        assertEquals(3, view.list.data.size());
        MyAddress.DataBean first = view.list.data.get(0);
        assertEquals("张三", first.name);
        assertEquals("广东省", first.province);
        assertEquals("南山区", first.area);
        assertEquals("张三路1号", first.address);
        assertEquals(0, first.isDefault);
        assertEquals(0, view.list.data.get(1).isDefault);
        assertEquals(1, view.list.data.get(2).isDefault);
    }

    @Test
    public void updatingKeepsTheIdAndRefusesAMissingField() throws Exception {
        State.User user = TestServer.login("13900083002");
        add("张三", 0);
        int id = user.addresses.get(0).id;

        saved = null;
        editor.updateAddress("张三丰", "13812345679", "浙江省", "杭州市", "西湖区", "湖边1号", 1, id);
        TestServer.waitFor(() -> saved != null);
        assertEquals(1, saved.code);
        assertEquals("张三丰", user.addresses.get(0).name);
        assertEquals("杭州市", user.addresses.get(0).city);

        saved = null;
        editor.updateAddress("张三丰", "13812345679", "浙江省", "杭州市", "西湖区", " ", 1, id);
        TestServer.waitFor(() -> saved != null);
        assertEquals(-1, saved.code);
        assertEquals("详细地址不能为空", saved.msg);
        assertEquals(1, user.addresses.size());
    }

    @Test
    public void deleteAndDefaultHandTheIndexBack() throws Exception {
        State.User user = TestServer.login("13900083003");
        add("张三", 0);
        add("李四", 0);

        presenter.setDefaultAddress(user.addresses.get(1).id, 1);
        TestServer.waitFor(() -> view.defaulted != null);
        assertEquals(1, view.defaulted.code);
        assertEquals(1, view.index);
        assertEquals(0, user.addresses.get(0).isDefault);
        assertEquals(1, user.addresses.get(1).isDefault);

        presenter.deleteAddress(user.addresses.get(0).id, 0);
        TestServer.waitFor(() -> view.deleted != null);
        assertEquals(1, view.deleted.code);
        assertEquals(0, view.index);
        assertEquals(1, user.addresses.size());
        assertEquals("李四", user.addresses.get(0).name);
    }

    @Test
    public void choosingTheAddressOfAPrizeSendsItThereAsTheDetailShows() throws Exception {
        State.User user = TestServer.login("13900083004");
        add("张三", 0);
        MallOrderRoutes.Prize prize = Screens.prize(user, 105, 1);

        presenter.confirmAddress(user.addresses.get(0).id, prize.id);
        TestServer.waitFor(() -> view.selected != null);
        assertEquals(1, view.selected.code);
        assertEquals(2, prize.state);

        final HttpResult<OrderDetailBean>[] detail = new HttpResult[1];
        new OrderDetailPresenterImpl(RuntimeEnvironment.getApplication(), new OrderDetailView() {
            public void showOrderDetail(HttpResult<OrderDetailBean> result) {
                detail[0] = result;
            }

            public void showError(String msg) {
            }
        }).loadOrderDetail(String.valueOf(prize.addressId), String.valueOf(prize.id));
        TestServer.waitFor(() -> detail[0] != null);
        assertEquals(1, detail[0].code);
        assertEquals("张三", detail[0].data.name);
        assertEquals("广东省 深圳市 南山区 张三路1号", detail[0].data.address);
        assertEquals("五常大米 10kg", detail[0].data.title);
        assertEquals(0, detail[0].data.isVirtual);
        assertEquals(prize.orderNo, detail[0].data.orderNo);

        view.selected = null;
        presenter.confirmAddress(user.addresses.get(0).id, prize.id);
        TestServer.waitFor(() -> view.selected != null);
        assertEquals(-1, view.selected.code);
    }

    @Test
    public void aFailedSaveComesBackAsAResultTheScreenShows() throws Exception {
        TestServer.login("13900083005");
        Screens.whileFailing("address/add", () -> {
            editor.addAddress("张三", "13812345678", "广东省", "深圳市", "南山区", "一路1号", 0);
            TestServer.waitFor(() -> saved != null);
            assertEquals(-1, saved.code);
            assertEquals("网络连接失败，请稍后重试", saved.msg);
        });
    }

    @Test
    public void theListAnswersLoginExpiredInItsOwnForm() throws Exception {
        TestServer.get();
        SettingUtils.setUserToken(RuntimeEnvironment.getApplication(), "no-such-token");

        load();

        assertEquals(-2, view.list.code);
    }
}
