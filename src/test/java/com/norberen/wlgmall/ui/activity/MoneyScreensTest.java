/*
 * Robolectric tests that open the app's money screens, drive them through their views and check
 * the results both on screen and in the test server's account data. Each test logs a user in with
 * `TestServer.login` and seeds or changes that user's records under a lock on the shared server
 * `State`. It then starts screens with `Screens.start` and waits with `TestServer.waitFor` until
 * the asynchronous loads show. Checks read view text, toasts, dialogs, the intents a screen
 * started and the user's server-side balances. The static Alipay result and the started screens
 * are reset after every test so that nothing carries over.
 */
package com.norberen.wlgmall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.bean.WeXinPay;
import com.norberen.wlgmall.event.AliPayUpdateEvent;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.presenter.Screens;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Base64;
import java.util.Calendar;
import java.util.Scanner;

import javax.imageio.ImageIO;

import server.State;

import static com.norberen.wlgmall.presenter.Screens.pull;
import static com.norberen.wlgmall.presenter.Screens.row;
import static com.norberen.wlgmall.presenter.Screens.start;
import static android.os.Looper.getMainLooper;
import static com.norberen.wlgmall.presenter.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account money screens (balance and records, charge, exchange, lefen transfer, withdraw),
 * WeChat's pay answer reaching them, the red packet list and the pay-success screen, driven
 * through their views against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyScreensTest {

    /**
     * Application context used to build Intents and to read or change the stored login through
     * SettingUtils.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test: clears the static Alipay result so that a "9000" set by one test
     * cannot pay in the next, then lets Screens close what was started.
     */
    @After
    public void unpaidAndClosed() {
        PayTask.setTestResult(null);
        Screens.cleanUp();
    }

    /** Rows of a list without its footer. */
    private static int rows(AbsListView list) {
        // A ListView's adapter count includes footer views such as a load-more row, so those are
        // subtracted. Grids have no footers, so nothing is taken off. Example: 10 records plus one
        // footer give a count of 11, and this returns 10.
        return list.getAdapter().getCount() - (list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0);
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
     * where the result is assigned, not inside this method.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T view(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    private static void click(AbsListView list, int position) {
        // Passes the row's view, its position and the position again as the id, then idles the
        // main looper so that work posted by the click handler has run before the caller asserts.
        list.performItemClick(row(list, position), position, position);
        shadowOf(getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static AlertDialog dialog() {
        // Whatever dialog Robolectric saw shown last, which may be null if none has been shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm() {
        confirm(dialog());
    }

    private static void confirm(AlertDialog dialog) {
        // Clicks the positive button and runs the main looper, so the request the button starts is
        // already under way when this returns.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static int state(Activity activity, int id) {
        // The MultiStateView's current state, which tests compare with its content, empty or error
        // constants to tell when loading has finished.
        return ((MultiStateView) view(activity, id)).getViewState();
    }

    private static void expectStarted(Activity activity, Class<?> screen) {
        // Takes the next intent from the shadow's queue, so consecutive calls check successive
        // launches in order. If nothing was started, the null intent fails with a
        // NullPointerException rather than an assertion.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    // ---- MyAccountActivity ----

    @Test
    public void myAccountShowsTheBalancesAndTheLebiRecords() throws Exception {
        // Two lebi records, type 0 adding 120 and type 1 taking 20, so the balance should read 120
        // - 20 = 100.
        State.User user = TestServer.login("13900102001");
        State state = TestServer.get().state();
        synchronized (state) {
            state.addLebi(user, 0, 120, "支付宝充值");
            state.addLebi(user, 1, 20, "购买商品");
        }
        final MyAccountActivity activity = start(MyAccountActivity.class);
        final TextView lebi = view(activity, R.id.tv_my_account_lebi);
        // The balance arrives asynchronously, and its text is the signal that the first load is
        // done. The 500 lefen is the new user's starting amount, since none are added here.
        TestServer.waitFor(() -> lebi.getText().toString().equals("100乐币"));
        assertEquals("500乐分", text(activity, R.id.tv_my_account_lefen));
        AbsListView list = view(activity, R.id.lv_my_account);
        assertEquals(2, rows(list));
        // Records come newest first: the later spend is row 0 and shows a minus sign, the earlier
        // charge is row 1 with a plus.
        assertEquals("-20乐币", text(row(list, 0), R.id.tv_item_my_account_amount));
        assertEquals("+120乐币", text(row(list, 1), R.id.tv_item_my_account_amount));
        assertEquals("支付宝充值", text(row(list, 1), R.id.tv_item_my_account_desc));

        // Each button click queues one intent, and they are popped in the same order below. Only
        // the charge launch is checked for the BACK_TO_PRE extra set to true.
        activity.findViewById(R.id.btn_my_account_charge).performClick();
        Intent charge = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargeCenterActivity.class.getName(), charge.getComponent().getClassName());
        assertTrue(charge.getBooleanExtra("BACK_TO_PRE", false));
        activity.findViewById(R.id.btn_my_account_withdraw).performClick();
        expectStarted(activity, WithdrawCashActivity.class);
        activity.findViewById(R.id.btn_my_account_exchange).performClick();
        expectStarted(activity, ExchangeActivity.class);
        activity.findViewById(R.id.btn_my_account_transfer).performClick();
        expectStarted(activity, LeFenTransferActivity.class);
    }

    private static void scrollToTheEnd(BottomRefreshListView list) {
        // Moves the selection to the last record row, which leaves out the footer.
        list.setSelection(rows(list) - 1);
        shadowOf(getMainLooper()).idle();
        // Reports an idle scroll state straight to the list, which is the point where it can see
        // it rests at its end and ask for the next page.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    @Config(qualifiers = "h740dp") // a phone's height: the balances and buttons leave no room for the list in the default 470dp
    public void theNextPageOfRecordsComesAtTheEndOfTheListOnEachTab() throws Exception {
        // Twelve lebi records against a first page of ten: scrolling to the end should bring the
        // remaining two. The lefen side has ten transfers plus the registration reward, which
        // makes eleven.
        State.User user = TestServer.login("13900102005");
        State state = TestServer.get().state();
        synchronized (state) {
            for (int i = 1; i <= 12; i++) {
                state.addLebi(user, 0, i, "充值" + i);
            }
            for (int i = 1; i <= 10; i++) {
                state.addMoney(user, 0, i, "转入" + i);
            }
        }
        MyAccountActivity activity = start(MyAccountActivity.class);
        final BottomRefreshListView list = view(activity, R.id.lv_my_account);
        // Waits until the adapter exists and the first page of ten has arrived before scrolling,
        // so that the later count of 12 can only come from the second page.
        TestServer.waitFor(() -> list.getAdapter() != null && rows(list) == 10);
        scrollToTheEnd(list);
        TestServer.waitFor(() -> rows(list) == 12);
        // Newest first, so the last row, index 11, is the first record added, the charge of 1.
        assertEquals("+1乐币", text(row(list, 11), R.id.tv_item_my_account_amount));

        // the lefen tab pages on its own: ten transfers and the registration reward
        ((TabLayout) view(activity, R.id.tl_my_account)).getTabAt(1).select();
        // The amount suffix tells the lefen page apart from the lebi rows still on show, so the
        // wait does not pass on the old ten rows.
        TestServer.waitFor(() -> rows(list) == 10 && text(row(list, 0), R.id.tv_item_my_account_amount).endsWith("乐分"));
        scrollToTheEnd(list);
        TestServer.waitFor(() -> rows(list) == 11);
        // The oldest lefen record, the registration reward, lands alone on the second page at row
        // 10.
        assertEquals("注册奖励", text(row(list, 10), R.id.tv_item_my_account_desc));
    }

    @Test
    public void theLefenTabKeepsToTheChosenMonthsBack() throws Exception {
        State.User user = TestServer.login("13900102002");
        State state = TestServer.get().state();
        synchronized (state) {
            // A type 1 spend of 100 lefen, with its time moved back two months so that it falls
            // outside the tab's default range.
            state.addMoney(user, 1, 100, "两个月前的兑换");
            Calendar twoMonthsAgo = Calendar.getInstance();
            twoMonthsAgo.add(Calendar.MONTH, -2);
            // It is the user's only money record here, so index 0 is the one just added.
            user.money.get(0).createTime = twoMonthsAgo.getTimeInMillis();
        }
        MyAccountActivity activity = start(MyAccountActivity.class);
        final AbsListView list = view(activity, R.id.lv_my_account);
        final TextView lefen = view(activity, R.id.tv_my_account_lefen);
        // The balance counts the old spend (500 - 100 = 400) even though the default list range
        // leaves it out.
        TestServer.waitFor(() -> lefen.getText().toString().equals("400乐分"));

        ((TabLayout) view(activity, R.id.tl_my_account)).getTabAt(1).select();
        TestServer.waitFor(() -> list.getAdapter() != null && rows(list) == 1
                && text(row(list, 0), R.id.tv_item_my_account_amount).endsWith("乐分"));
        assertEquals("可用乐分", text(activity, R.id.tv_my_account_type));
        // Only the registration reward falls inside the default range.
        assertEquals("+500乐分", text(row(list, 0), R.id.tv_item_my_account_amount));

        // six months back reaches the older record
        ((Spinner) view(activity, R.id.spinner_my_account)).setSelection(3);
        TestServer.waitFor(() -> rows(list) == 2);
        assertEquals("-100乐分", text(row(list, 0), R.id.tv_item_my_account_amount));
    }

    @Test
    public void anExpiredLoginOnTheAccountOpensLoginAndACancelledLoginTheHome() throws Exception {
        TestServer.login("13900102004");
        // Swaps the stored token for one the server rejects, so the screen's first request fails
        // on the login check.
        SettingUtils.setUserToken(app, "expired-13900102004");
        final MyAccountActivity activity = start(MyAccountActivity.class);
        // The screen clears the stored login state when the server refuses the token, then asks
        // for the login screen for a result.
        TestServer.waitFor(() -> !SettingUtils.isLogin(app));
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Cancelling the login sends the user to the home screen rather than back to the account.
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        expectStarted(activity, MainActivity.class);
    }

    // ---- ChargeCenterActivity ----

    private static AbsListView amounts(Activity activity) throws Exception {
        // The amount grid is filled from the server, so the adapter is only set once that request
        // has answered.
        final AbsListView grid = view(activity, R.id.gv_charge_amount);
        TestServer.waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    @Test
    public void aPaidAlipayChargeAddsTheLebiAndOpensTheAccount() throws Exception {
        final State.User user = TestServer.login("13900102010");
        // With this result set, PayTask reports success instead of opening Alipay.
        PayTask.setTestResult("9000");
        final ChargeCenterActivity activity = start(ChargeCenterActivity.class);
        AbsListView grid = amounts(activity);
        // the server's five options and the custom amount
        assertEquals(6, rows(grid));
        // Position 1 is the 100 yuan option, which comes with a 5 yuan red packet.
        assertEquals("100元", text(row(grid, 1), R.id.tv_item_charge_amount));
        assertEquals("送5元红包", text(row(grid, 1), R.id.tv_item_charge_reward));

        click(grid, 1);
        activity.findViewById(R.id.btn_charge_center_ensure).performClick();
        TestServer.waitFor(activity::isFinishing);
        // The server credited 100 lebi and created the user's first packet with a reward of 5.
        // Because BACK_TO_PRE was not given, the screen goes on to the account.
        assertEquals(100, user.lebi, 0.001);
        assertEquals(5, user.packets.get(0).reward);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        expectStarted(activity, MyAccountActivity.class);
    }

    @Test
    public void aCustomAmountIsNeededBeforePayingItAndBackToPreJustCloses() throws Exception {
        final State.User user = TestServer.login("13900102011");
        // With BACK_TO_PRE set, a paid charge only closes the screen, as the null next intent at
        // the end confirms.
        Intent intent = new Intent(app, ChargeCenterActivity.class).putExtra("BACK_TO_PRE", true);
        final ChargeCenterActivity activity = start(ChargeCenterActivity.class, intent);
        AbsListView grid = amounts(activity);
        // Position 5, the last cell, is the custom amount, and its edit box starts empty, so
        // paying asks for an amount first.
        click(grid, 5);
        View ensure = view(activity, R.id.btn_charge_center_ensure);
        ensure.performClick();
        assertEquals("请输入要充值的金额！", ShadowToast.getTextOfLatestToast());

        PayTask.setTestResult("9000");
        // getChildAt counts only the visible children, so the adapter position is shifted by the
        // first visible one. If row 0 is visible first, the custom cell is child 5.
        View custom = grid.getChildAt(5 - grid.getFirstVisiblePosition());
        ((EditText) custom.findViewById(R.id.et_item_charge_amount)).setText("66");
        ensure.performClick();
        TestServer.waitFor(activity::isFinishing);
        assertEquals(66, user.lebi, 0.001);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anUnpaidAlipayChargeLeavesTheScreenOpenAndTheLebiAsItWas() throws Exception {
        State.User user = TestServer.login("13900102012");
        // No Alipay result was set, and the @After reset leaves it null, which the screen reports
        // as a cancelled payment.
        final ChargeCenterActivity activity = start(ChargeCenterActivity.class);
        amounts(activity);
        activity.findViewById(R.id.btn_charge_center_ensure).performClick();
        TestServer.waitFor(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The screen stays open and the server credited nothing.
        assertEquals(0, user.lebi, 0.001);
    }

    @Test
    public void weChatPayAsksForTheWeChatAppAndAnOrderAskedForOnReturnStaysUnpaid() throws Exception {
        State.User user = TestServer.login("13900102013");
        ChargeCenterActivity activity = start(ChargeCenterActivity.class);
        // Keeps the controller of the screen just started, so the test can pause and resume it
        // further down.
        ActivityController<?> screen = Screens.lastStarted();
        amounts(activity);
        // Row 1 of the pay-type list is WeChat. With no WeChat app present, the screen only shows
        // a toast.
        click((AbsListView) view(activity, R.id.lv_charge_type), 1);
        activity.findViewById(R.id.btn_charge_center_ensure).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // with a WeChat app the pay helper would hand it the server's order and post the order's
        // number; the stand-in has none, so the test does both, and the user comes back unpaid
        WeXinPay order = new WeXinPay();
        // Asks the server for a 100 yuan WeChat charge order with the user's token and takes the
        // order number from its extData.
        order.orderNo = RetrofitManager.getInstance().noCache().create(ApiService.class)
                .weChatPayCharge(user.token, "100").toBlocking().first().data.extData;
        RxBus.getDefault().post(order);
        // Resuming the screen makes it check the posted order with the server. The order was never
        // paid, so the toast says it is unpaid and nothing is credited.
        screen.pause().resume();
        TestServer.waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(0, user.lebi, 0.001);
    }

    @Test
    public void qrPayOpensTheOrdersPayPageWithItsQrImage() throws Exception {
        State.User user = TestServer.login("13900102014");
        final ChargeCenterActivity activity = start(ChargeCenterActivity.class);
        AbsListView grid = amounts(activity);
        // Selects the custom cell so that its edit box takes the 64 typed below.
        click(grid, 5);
        ((EditText) grid.getChildAt(5 - grid.getFirstVisiblePosition()).findViewById(R.id.et_item_charge_amount)).setText("64");
        // Row 2 of the pay-type list is QR pay, which opens the order's pay page in a browser.
        click((AbsListView) view(activity, R.id.lv_charge_type), 2);
        activity.findViewById(R.id.btn_charge_center_ensure).performClick();
        final Intent[] page = new Intent[1];
        // The page link comes back after a server request, so the test polls the started-intent
        // queue and keeps the first intent found.
        TestServer.waitFor(() -> (page[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, page[0].getAction());
        String link = page[0].getDataString();
        assertTrue(link, link.contains("pay/qrPage?orderNo="));

        // the page as a browser loads it: the unpaid order and a QR image of its number to scan
        String html = new Scanner(new URL(link).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains("请扫码支付") && html.contains("金额：64.00元"));
        // The image is a base64 data URI inside an attribute, so it runs from just after "base64,"
        // up to the next double quote.
        int start = html.indexOf("base64,") + "base64,".length();
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(
                Base64.getDecoder().decode(html.substring(start, html.indexOf('"', start)))));
        int w = image.getWidth();
        int h = image.getHeight();
        // ZXing needs luminance data: the image's ARGB pixels are read row by row, with a row
        // stride equal to the width.
        LuminanceSource pixels = new RGBLuminanceSource(w, h, image.getRGB(0, 0, w, h, null, 0, w));
        String scanned = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(pixels))).getText();
        // The scanned code must equal the orderNo query value of the link, which ties the image to
        // this very order. Nothing is paid, so the lebi stay at 0.
        assertEquals(link.substring(link.indexOf("orderNo=") + "orderNo=".length()), scanned);
        assertEquals(0, user.lebi, 0.001);
    }

    // ---- WXPayEntryActivity: WeChat's answer ----

    /** WeChat's pay answer as the SDK hands it on: in the Intent that opens WXPayEntryActivity. */
    private WXPayEntryActivity weChatAnswers(int errCode) {
        // The extras carry the pay command type and the result code, which the entry screen reads
        // as WeChat's answer.
        Intent answer = new Intent(app, WXPayEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode);
        return start(WXPayEntryActivity.class, answer);
    }

    @Test
    public void aPaidWeChatAnswerClosesTheChargeAndRefreshesTheAccount() throws Exception {
        // The account is opened first, so the test can check that a paid answer refreshes it.
        State.User user = TestServer.login("13900102003");
        MyAccountActivity account = start(MyAccountActivity.class);
        final TextView lebi = view(account, R.id.tv_my_account_lebi);
        final SwipeRefreshLayout refresh = view(account, R.id.sr_my_account);
        // Waiting until the first refresh has finished makes sure the later 30 lebi come from a
        // reload caused by the answer.
        TestServer.waitFor(() -> lebi.getText().toString().equals("0乐币") && !refresh.isRefreshing());
        account.findViewById(R.id.btn_my_account_charge).performClick();
        // Starts the charge screen from the intent the account queued, with whatever extras the
        // account put in it.
        ChargeCenterActivity charge = start(ChargeCenterActivity.class, shadowOf(account).getNextStartedActivity());
        amounts(charge);

        // the stand-in has no WeChat to pay through: the test pays the server, then WeChat answers
        State state = TestServer.get().state();
        synchronized (state) {
            // Credits the server before the answer arrives, so the reload the answer causes finds
            // 30 lebi.
            state.addLebi(user, 0, 30, "微信充值");
        }
        // The entry screen closes itself once it has handled the answer.
        assertTrue(weChatAnswers(BaseResp.ErrCode.ERR_OK).isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(charge.isFinishing());
        // The charge screen closes without opening the account again, and the account already open
        // refreshes itself.
        assertNull(shadowOf(charge).getNextStartedActivity());
        TestServer.waitFor(() -> lebi.getText().toString().equals("30乐币"));
    }

    @Test
    public void aCancelledWeChatAnswerLeavesTheChargeOpen() throws Exception {
        TestServer.login("13900102016");
        ChargeCenterActivity charge = start(ChargeCenterActivity.class);
        amounts(charge);
        // A cancel closes the entry screen as well, but shows a different toast.
        assertTrue(weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        // Runs any work the answer posted before checking that the charge screen is still open.
        shadowOf(getMainLooper()).idle();
        assertFalse(charge.isFinishing());
        assertNull(shadowOf(charge).getNextStartedActivity());
    }

    @Test
    public void anExpiredLoginAtPaymentOpensLogin() throws Exception {
        TestServer.login("13900102015");
        final ChargeCenterActivity activity = start(ChargeCenterActivity.class);
        amounts(activity);
        // The token is spoiled after the grid has loaded, so only the payment request meets the
        // rejection.
        SettingUtils.setUserToken(app, "expired-13900102015");
        activity.findViewById(R.id.btn_charge_center_ensure).performClick();
        TestServer.waitFor(() -> !SettingUtils.isLogin(app));
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    // ---- ExchangeActivity ----

    private static void loaded(Activity activity, int msv) throws Exception {
        // Polls until the MultiStateView shows its content, meaning the screen's data request has
        // answered.
        TestServer.waitFor(() -> state(activity, msv) == MultiStateView.VIEW_STATE_CONTENT);
    }

    @Test
    public void exchangingLefenForLebi() throws Exception {
        State.User user = TestServer.login("13900102020");
        final ExchangeActivity activity = start(ExchangeActivity.class);
        loaded(activity, R.id.msv_exchange);
        // 500 lefen at 91.743 lefen a lebi buy at most 5 lebi
        assertEquals("我的乐分：500乐分（最多兑换5乐币）", text(activity, R.id.tv_exchange_lefen));
        type(activity, R.id.et_exchange, "3");
        // Three lebi cost 3 × 91.743 = 275.229 lefen, shown as 276, so the cost is rounded up. The
        // balance left is 500 - 276 = 224, which the server also keeps after the exchange.
        assertEquals("我的乐分　-276乐分", text(activity, R.id.tv_exchange_my_lefen));
        assertEquals("账户乐分　224乐分", text(activity, R.id.tv_exchange_account_lefen));

        activity.findViewById(R.id.btn_exchange).performClick();
        // The exchange only goes to the server after the confirmation dialog's positive button.
        confirm();
        TestServer.waitFor(activity::isFinishing);
        assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, user.lebi, 0.001);
        assertEquals(224, user.lefen, 0.001);
    }

    @Test
    public void theExchangeAmountIsCappedAndAnEmptyOneAsksForInput() throws Exception {
        TestServer.login("13900102021");
        ExchangeActivity activity = start(ExchangeActivity.class);
        loaded(activity, R.id.msv_exchange);
        // An empty amount stops at a toast, and no confirmation dialog is ever created.
        activity.findViewById(R.id.btn_exchange).performClick();
        assertEquals("请输入你要兑换的乐币数量！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Any larger number is replaced by the maximum of 5. The twelve-digit input is above the
        // int range, and it is still replaced by 5.
        type(activity, R.id.et_exchange, "99");
        assertEquals("5", text(activity, R.id.et_exchange));
        type(activity, R.id.et_exchange, "123456789012");
        assertEquals("5", text(activity, R.id.et_exchange));
        assertEquals("我的乐币　+5乐币", text(activity, R.id.tv_exchange_my_lebi));
    }

    @Test
    public void aRefusedExchangeShowsTheErrorAndReloadsTheRate() throws Exception {
        State.User user = TestServer.login("13900102022");
        final ExchangeActivity activity = start(ExchangeActivity.class);
        loaded(activity, R.id.msv_exchange);
        // At load time 2 lebi were affordable. The server then takes 400 lefen, leaving 100, so
        // the exchange the screen offers is refused.
        type(activity, R.id.et_exchange, "2");
        State state = TestServer.get().state();
        synchronized (state) {
            state.addMoney(user, 1, 400, "转账");
        }
        activity.findViewById(R.id.btn_exchange).performClick();
        confirm();
        // A refused exchange puts the screen in its error state, shows the server's message as a
        // toast and keeps the screen open.
        TestServer.waitFor(() -> state(activity, R.id.msv_exchange) == MultiStateView.VIEW_STATE_ERROR);
        assertEquals("乐分不足", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((MultiStateView) view(activity, R.id.msv_exchange)).getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload).performClick();
        loaded(activity, R.id.msv_exchange);
        // The reload reads the new balance: 100 / 91.743 is about 1.09, so at most 1 lebi.
        assertEquals("我的乐分：100乐分（最多兑换1乐币）", text(activity, R.id.tv_exchange_lefen));
    }

    // ---- LeFenTransferActivity ----

    private static void fillTransfer(Activity activity, String receiver, String lefen, String pwd) {
        // Fills in receiver, amount and password in that order, then presses the transfer button.
        type(activity, R.id.et_lefen_transfer_receiver, receiver);
        type(activity, R.id.et_lefen_transfer_lefen, lefen);
        type(activity, R.id.et_lefen_transfer_pwd, pwd);
        activity.findViewById(R.id.btn_lefen_transfer_ensure).performClick();
    }

    @Test
    public void transferringLefenToAnotherUser() throws Exception {
        State.User sender = TestServer.login("13900102030");
        State.User receiver;
        State state = TestServer.get().state();
        synchronized (state) {
            // The receiver gets a password stored in base64, and, like any new user, a starting
            // balance of 500 lefen.
            receiver = state.addUser("13900102031", EncryptionUtil.toBase64("secret2"), null);
        }
        final LeFenTransferActivity activity = start(LeFenTransferActivity.class);
        loaded(activity, R.id.msv_lefen_transfer);
        // 500 lefen are shown as worth 5 yuan, 100 lefen a yuan. Typing 200 leaves 300, worth 3.
        assertEquals("500乐分（价值5元）", text(activity, R.id.tv_lefen_transfer_account_lefen));
        type(activity, R.id.et_lefen_transfer_lefen, "200");
        assertEquals("300乐分（价值3元）", text(activity, R.id.tv_lefen_transfer_left_lefen));

        fillTransfer(activity, "13900102031", "200", "secret1");
        TestServer.waitFor(activity::isFinishing);
        assertEquals("转账成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(300, sender.lefen, 0.001);
        // The sender drops to 300 and the receiver rises to 500 + 200 = 700.
        assertEquals(700, receiver.lefen, 0.001);
    }

    @Test
    public void aTransferNeedsAPhoneReceiverAndStaysWithinTheBalance() throws Exception {
        State.User sender = TestServer.login("13900102032");
        LeFenTransferActivity activity = start(LeFenTransferActivity.class);
        loaded(activity, R.id.msv_lefen_transfer);
        // An amount above the balance, even one beyond the int range, is replaced by the whole
        // balance of 500.
        type(activity, R.id.et_lefen_transfer_lefen, "123456789012");
        assertEquals("500", text(activity, R.id.et_lefen_transfer_lefen));
        // The 900 is capped to 500 as it is typed. The five-digit receiver then fails the phone
        // check before any request is made.
        fillTransfer(activity, "12345", "900", "secret1");
        assertEquals("500", text(activity, R.id.et_lefen_transfer_lefen));
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        // Runs any pending work so the unchanged server balance cannot be due to a request still
        // under way.
        shadowOf(getMainLooper()).idle();
        assertEquals(500, sender.lefen, 0.001);
    }

    @Test
    public void aWrongPasswordKeepsTheTransferScreenOpen() throws Exception {
        State.User sender = TestServer.login("13900102033");
        State state = TestServer.get().state();
        synchronized (state) {
            // A real receiver, so that only the wrong password can cause the refusal.
            state.addUser("13900102034", EncryptionUtil.toBase64("secret2"), null);
        }
        final LeFenTransferActivity activity = start(LeFenTransferActivity.class);
        loaded(activity, R.id.msv_lefen_transfer);
        fillTransfer(activity, "13900102034", "100", "wrong-pw");
        TestServer.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(500, sender.lefen, 0.001);
    }

    // ---- WithdrawCashActivity ----

    private static State.User alipayUser(String phone) {
        // Sets the Alipay account and real name directly on the server user before any screen
        // loads them.
        State.User user = TestServer.login(phone);
        user.zfb = phone + "@alipay.example";
        user.realName = "王五";
        return user;
    }

    @Test
    public void withdrawingToTheBoundAlipayAccount() throws Exception {
        State.User user = alipayUser("13900102040");
        final WithdrawCashActivity activity = start(WithdrawCashActivity.class);
        loaded(activity, R.id.msv_withdraw);
        // The 500 lefen allow at most 5 yuan, the same 100 lefen a yuan as the transfer screen.
        assertEquals("我的乐分：500乐分（最多提现5元）", text(activity, R.id.tv_withdraw_lefen));
        assertEquals(user.zfb, text(activity, R.id.et_withdraw_cash_ali));
        activity.findViewById(R.id.tv_withdraw_cash_ali).performClick();
        // The account label opens the Alipay account screen with the bound account and name as
        // extras.
        Intent change = shadowOf(activity).getNextStartedActivity();
        assertEquals(AliPayAccountActivity.class.getName(), change.getComponent().getClassName());
        assertEquals(user.zfb, change.getStringExtra("ALIPAY_ACCOUNT"));
        assertEquals("王五", change.getStringExtra("userName"));
        type(activity, R.id.et_withdraw, "3");
        assertEquals("我的现金　+3元", text(activity, R.id.tv_withdraw_my_money));
        // The first withdrawal in the month costs no fee.
        assertEquals("手续费　　-0乐分", text(activity, R.id.tv_withdraw_poundage));

        activity.findViewById(R.id.btn_withdraw).performClick();
        // The confirmation dialog's message ends with the account the money goes to.
        assertTrue(((TextView) dialog().findViewById(android.R.id.message)).getText().toString().endsWith(user.zfb));
        confirm();
        TestServer.waitFor(activity::isFinishing);
        // A 3 yuan withdrawal takes 300 lefen, leaving 200.
        assertEquals(200, user.lefen, 0.001);
    }

    @Test
    public void aSecondWithdrawalInTheMonthPaysTheFee() throws Exception {
        State.User user = alipayUser("13900102041");
        State state = TestServer.get().state();
        synchronized (state) {
            // A type 1 record described as an Alipay withdrawal counts as this month's earlier
            // withdrawal, so a fee applies.
            state.addMoney(user, 1, 100, "提现到支付宝");
        }
        WithdrawCashActivity activity = start(WithdrawCashActivity.class);
        loaded(activity, R.id.msv_withdraw);
        type(activity, R.id.et_withdraw, "3");
        // 400 lefen are left and 3 yuan use 300 of them, leaving 100. The fee of 100 lefen comes
        // out of the amount, so only 200 lefen, 2 yuan, reach the user.
        assertEquals("我的现金　+2元", text(activity, R.id.tv_withdraw_my_money));
        assertEquals("手续费　　-100乐分", text(activity, R.id.tv_withdraw_poundage));
        assertEquals("账户乐分　100乐分", text(activity, R.id.tv_withdraw_account_lefen));
    }

    @Test
    public void aWithdrawalIsCappedAtTheBalanceAndRefusedPastWhatIsLeft() throws Exception {
        State.User user = alipayUser("13900102043");
        final WithdrawCashActivity activity = start(WithdrawCashActivity.class);
        loaded(activity, R.id.msv_withdraw);
        type(activity, R.id.et_withdraw, "99");
        assertEquals("5", text(activity, R.id.et_withdraw));
        type(activity, R.id.et_withdraw, "123456789012");
        assertEquals("5", text(activity, R.id.et_withdraw));
        // meanwhile 300 of the lefen go elsewhere
        State state = TestServer.get().state();
        synchronized (state) {
            // While the screen still shows the old balance, the server takes 300, leaving 200,
            // which is too little for the 5 yuan asked.
            state.addMoney(user, 1, 300, "转账");
        }
        activity.findViewById(R.id.btn_withdraw).performClick();
        confirm();
        TestServer.waitFor(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The server refused, so the lefen stay at the 200 left after the transfer.
        assertEquals(200, user.lefen, 0.001);
    }

    @Test
    public void withdrawingNeedsAnAmountAndABoundAlipayAccount() throws Exception {
        State.User user = TestServer.login("13900102042");
        final WithdrawCashActivity activity = start(WithdrawCashActivity.class);
        loaded(activity, R.id.msv_withdraw);
        // A user without a bound Alipay account gets a dialog offering to bind one as soon as the
        // screen loads.
        AlertDialog bind = dialog();
        assertTrue(bind.isShowing());
        assertEquals("填写", text(activity, R.id.tv_withdraw_cash_ali));
        // Confirming the dialog opens the Alipay account screen.
        confirm(bind);
        expectStarted(activity, AliPayAccountActivity.class);

        View withdraw = view(activity, R.id.btn_withdraw);
        withdraw.performClick();
        assertEquals("请输入要提现的数量！", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_withdraw, "0");
        withdraw.performClick();
        // A zero amount is refused by its own message, and nothing reaches the server.
        assertEquals("提现金额不可为0", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_withdraw, "2");
        withdraw.performClick();
        // A valid amount without a bound account brings the same bind dialog back.
        assertTrue(bind.isShowing());

        // the account bound on the Alipay screen reaches this one
        user.zfb = "13900102042@alipay.example";
        user.realName = "赵六";
        RxBus.getInstance().post(new AliPayUpdateEvent());
        TestServer.waitFor(() -> text(activity, R.id.tv_withdraw_cash_ali).equals("修改"));
        assertEquals(user.zfb, text(activity, R.id.et_withdraw_cash_ali));
    }

    // ---- PacketListActivity ----

    private static State.Packet packet(State.User user, String title, int reward, int targetValue, int state) {
        // Builds the packet under the server's lock so it cannot change while a request is being
        // served. State 0 appears as usable and 1 as used, and the deadline is one day after it
        // was added (86,400,000 ms).
        State server = TestServer.get().state();
        synchronized (server) {
            State.Packet packet = new State.Packet();
            packet.id = server.nextId();
            packet.userId = user.id;
            packet.title = title;
            packet.reward = reward;
            packet.targetValue = targetValue;
            packet.addTime = System.currentTimeMillis();
            packet.deadline = packet.addTime + 24 * 3600 * 1000L;
            packet.state = state;
            user.packets.add(packet);
            return packet;
        }
    }

    private static AbsListView packets(Activity activity) throws Exception {
        final AbsListView list = view(activity, R.id.lv_packet_list);
        // Waits for at least one real row, since the list starts with no adapter and the data
        // comes later.
        TestServer.waitFor(() -> list.getAdapter() != null && rows(list) > 0);
        return list;
    }

    @Test
    public void theRedPacketTabsSplitUsableFromTheRest() throws Exception {
        State.User user = TestServer.login("13900102050");
        // State 0 with a deadline one second in the past, so the list treats it as expired even
        // though its state is not changed.
        packet(user, "过期的红包", 5, 20, 0).deadline = System.currentTimeMillis() - 1000;
        packet(user, "已用的红包", 5, 20, 1);
        packet(user, "新人红包", 5, 20, 0);
        PacketListActivity activity = start(PacketListActivity.class);
        AbsListView list = packets(activity);
        // The first tab holds all three packets, usable first, then used, then expired.
        assertEquals(3, rows(list));
        assertEquals("新人红包", text(row(list, 0), R.id.tv_item_packet_title));
        assertEquals("已使用", text(row(list, 1), R.id.tv_item_packet_state));
        assertEquals("已过期", text(row(list, 2), R.id.tv_item_packet_state));
        // without a settlement a tap picks nothing
        click(list, 0);
        assertFalse(activity.isFinishing());

        TabLayout tabs = view(activity, R.id.tl_packet_list);
        // Tab 1 keeps only usable packets, while tab 2 holds the used and expired ones, the used
        // one first.
        tabs.getTabAt(1).select();
        assertEquals(1, rows(list));
        assertEquals("新人红包", text(row(list, 0), R.id.tv_item_packet_title));
        tabs.getTabAt(2).select();
        assertEquals(2, rows(list));
        assertEquals("已用的红包", text(row(list, 0), R.id.tv_item_packet_title));
    }


    @Test
    public void noRedPacketsShowTheEmptyViewAndAPullFetchesNewOnes() throws Exception {
        State.User user = TestServer.login("13900102052");
        final PacketListActivity activity = start(PacketListActivity.class);
        // With no packets at all the MultiStateView shows its empty state.
        TestServer.waitFor(() -> state(activity, R.id.msv_packet_list) == MultiStateView.VIEW_STATE_EMPTY);

        packet(user, "新到的红包", 5, 20, 0);
        SwipeRefreshLayout refresh = view(activity, R.id.sr_packet_list);
        // The packet is added after the empty load, so only the pull's reload can show it. The
        // spinner stops once the reload is done.
        pull(refresh);
        AbsListView list = packets(activity);
        assertEquals("新到的红包", text(row(list, 0), R.id.tv_item_packet_title));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void anExpiredLoginOnThePacketsOpensLoginAndALoginReloadsThem() throws Exception {
        State.User user = TestServer.login("13900102053");
        packet(user, "登录后的红包", 5, 20, 0);
        SettingUtils.setUserToken(app, "expired-13900102053");
        final PacketListActivity activity = start(PacketListActivity.class);
        TestServer.waitFor(() -> !SettingUtils.isLogin(app));
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // as the login screen leaves it
        SettingUtils.setLoginState(app, true);
        SettingUtils.setUserToken(app, user.token);
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        AbsListView list = packets(activity);
        assertEquals("登录后的红包", text(row(list, 0), R.id.tv_item_packet_title));
    }

    // ---- the settlement's payment (its other cases: OrderScreensTest) ----

    private SettlementActivity settlement() throws Exception {
        final SettlementActivity activity = start(SettlementActivity.class);
        // Both the content state and the lebi line are needed, because the lebi line fills in
        // later than the rest of the content.
        TestServer.waitFor(() -> state(activity, R.id.msv_settlement) == MultiStateView.VIEW_STATE_CONTENT
                && text(activity, R.id.tv_settlement_lebi).startsWith("您的账户乐币"));
        return activity;
    }

    @Test
    public void aPaidWeChatChargeFromTheSettlementGoesBackToItWithTheNewLebi() throws Exception {
        State.User user = TestServer.login("13900102060");
        // Ten in the cart with no lebi leaves 10 yuan for other payment methods.
        Screens.addToCart(user, Screens.goods("充值后结算的商品", 100).recordId, 10);
        SettlementActivity settlement = settlement();
        assertEquals("其他支付方式需支付10元", text(settlement, R.id.tv_settlement_charge_amount));
        settlement.findViewById(R.id.tv_settlement_charge).performClick();
        // The charge screen is started from the settlement's intent, so it carries whatever extras
        // the settlement set.
        ChargeCenterActivity charge = start(ChargeCenterActivity.class, shadowOf(settlement).getNextStartedActivity());
        amounts(charge);

        // the stand-in has no WeChat to pay through: the test pays the server, then WeChat answers
        State state = TestServer.get().state();
        synchronized (state) {
            state.addLebi(user, 0, 10, "微信充值");
        }
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertTrue(charge.isFinishing());
        assertNull(shadowOf(charge).getNextStartedActivity());
        // After the reload the 10 lebi cover the whole 10, and the settlement itself stays open.
        TestServer.waitFor(() -> text(settlement, R.id.tv_settlement_charge_amount).equals("其他支付方式需支付0元"));
        assertEquals("您的账户乐币10个", text(settlement, R.id.tv_settlement_lebi));
        assertFalse(settlement.isFinishing());
    }

    @Test
    public void aPaidAlipaySettlementTakesTheLebiAndAlipayPaysTheRest() throws Exception {
        State.User user = TestServer.login("13900102061");
        State.Goods goods = Screens.goods("乐币加支付宝的商品", 100);
        // Thirty in the cart against 10 lebi: 30 - 10 = 20 yuan is left for Alipay, which the set
        // result pays.
        Screens.addToCart(user, goods.recordId, 30);
        State state = TestServer.get().state();
        synchronized (state) {
            state.addLebi(user, 0, 10, "充值");
        }
        final SettlementActivity settlement = settlement();
        assertEquals("其他支付方式需支付20元", text(settlement, R.id.tv_settlement_charge_amount));
        PayTask.setTestResult("9000");
        settlement.findViewById(R.id.btn_settlement_submit).performClick();
        final Intent[] next = new Intent[1];
        // Submitting goes through the server and Alipay first, so the test polls for the started
        // intent.
        TestServer.waitFor(() -> (next[0] = shadowOf(settlement).getNextStartedActivity()) != null);
        assertEquals(PaySuccessActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(user.cart.isEmpty());
        // The order spent all the lebi, cleared the cart and recorded all 30 as joined.
        assertEquals(30, state.hasJoin(goods));
        assertEquals(0, user.lebi, 0.001);
    }

    // ---- PaySuccessActivity ----

    @Test
    public void paySuccessCountsDownToTheHome() {
        PaySuccessActivity activity = start(PaySuccessActivity.class);
        TextView button = view(activity, R.id.btn_pay_success);
        // After 1.5 s the label shows 3 seconds left, and the home screen has not been opened yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("返回首页（3s）", button.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Four more seconds, 5.5 s in all, is long enough for the countdown to reach the home
        // screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        expectStarted(activity, MainActivity.class);
    }

    @Test
    public void theRecordLinkStopsTheCountdown() {
        PaySuccessActivity activity = start(PaySuccessActivity.class);
        // The record link opens the user's records and closes this screen.
        activity.findViewById(R.id.tv_pay_success_user_record).performClick();
        expectStarted(activity, UserRecordActivity.class);
        assertTrue(activity.isFinishing());
        // Six seconds would be enough for the countdown, so no further launch means it was
        // stopped.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
