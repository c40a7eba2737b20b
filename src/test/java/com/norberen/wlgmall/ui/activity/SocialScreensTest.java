package com.norberen.wlgmall.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.config.AppConfig;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.ui.fragment.FindFragment;
import com.norberen.wlgmall.ui.fragment.HomeFragment;
import com.norberen.wlgmall.utils.SettingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The find tab, shares, concerns, circles (group snatch) and franchisee screens, driven through
 * their views against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // ---- helpers ----

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row the list's adapter draws at that position (its own click listeners included). */
    private static View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Scrolls the list to its last row and lets go, as a finger would. */
    private static void scrollToBottom(AbsListView list) {
        list.setSelection(list.getAdapter().getCount() - 1 - ((android.widget.ListView) list).getFooterViewsCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static int rows(AbsListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private Intent nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            fail("no screen started");
        }
        return next;
    }

    private static void navigateUp(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        fail("the toolbar has no navigation button");
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static State state() {
        return TestServer.get().state();
    }

    // ---- find tab ----

    @Test
    public void theFindTabsRowsOpenSharesNoticesAndHelpAndItsBackGoesHome() throws Exception {
        TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(2);
        idle();
        Fragment find = main.getSupportFragmentManager().findFragmentById(R.id.main_realContent);
        assertTrue(find instanceof FindFragment);
        View view = find.getView();

        view.findViewById(R.id.rl_find_share).performClick();
        assertEquals(ShareListActivity.class.getName(), nextStarted().getComponent().getClassName());
        view.findViewById(R.id.rl_find_notice).performClick();
        assertEquals(SystemNoticeActivity.class.getName(), nextStarted().getComponent().getClassName());
        view.findViewById(R.id.rl_find_guide).performClick();
        Intent help = nextStarted();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(app.getString(R.string.help), help.getStringExtra("Title"));
        assertEquals(AppConfig.UrlConfig.GUIDE_URL, help.getStringExtra("url"));

        navigateUp((Toolbar) view.findViewById(R.id.toolbar));
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_realContent) instanceof HomeFragment);
    }

    // ---- shares ----

    @Test
    public void theShareListShowsTheNewestSharesAndAShareOpensItsDetail() throws Exception {
        State.Share newest = share(0, "分享列表最新", 1);
        ShareListActivity activity = Robolectric.buildActivity(ShareListActivity.class).setup().get();
        final AbsListView list = (AbsListView) activity.findViewById(R.id.lv_share_list);
        TestServer.waitFor(() -> rows(list) > 0);
        assertEquals(MultiStateView.VIEW_STATE_CONTENT,
                ((MultiStateView) activity.findViewById(R.id.msv_share_list)).getViewState());
        View first = row(list, 0);
        assertTrue(shows(first, "分享列表最新"));
        first.performClick();
        Intent detail = nextStarted();
        assertEquals(ShareDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(newest.id), detail.getStringExtra("SHARE_ID"));
    }

    @Test
    public void theShareListLoadsTheNextPageAtItsBottom() throws Exception {
        for (int i = 0; i < 11; i++) {
            share(0, "分享翻页" + i, 1);
        }
        ShareListActivity activity = Robolectric.buildActivity(ShareListActivity.class).setup().get();
        final AbsListView list = (AbsListView) activity.findViewById(R.id.lv_share_list);
        TestServer.waitFor(() -> rows(list) > 0);
        assertEquals(10, list.getAdapter().getCount() - 1);
        scrollToBottom(list);
        TestServer.waitFor(() -> list.getAdapter().getCount() - 1 > 10);
        assertEquals(Math.min(20, state().shares.size()), list.getAdapter().getCount() - 1);
    }

    @Test
    public void aShareDetailShowsTheShareAndItsPhotosOpenTheBrowser() throws Exception {
        Intent intent = new Intent(app, ShareDetailActivity.class).putExtra("SHARE_ID", "1");
        final ShareDetailActivity activity = Robolectric.buildActivity(ShareDetailActivity.class, intent).setup().get();
        final MultiStateView msv = (MultiStateView) activity.findViewById(R.id.msv_share_detail);
        TestServer.waitFor(() -> msv.getViewState() == MultiStateView.VIEW_STATE_CONTENT);
        State.Share seeded = null;
        for (State.Share s : state().shares) {
            seeded = s.id == 1 ? s : seeded;
        }
        assertEquals(seeded.nickName, text(activity, R.id.tv_share_detail_name));
        assertEquals(seeded.title, text(activity, R.id.tv_share_detail_title));
        assertEquals(seeded.shareDesc, text(activity, R.id.tv_share_detail_content));
        String luckyNo = null;
        for (State.Period p : state().periods) {
            luckyNo = p.recordId == seeded.recordId ? String.valueOf(p.luckyNo) : luckyNo;
        }
        assertEquals(luckyNo, text(activity, R.id.tv_share_detail_lucky_no));
        LinearLayout photos = (LinearLayout) activity.findViewById(R.id.ll_share_detail_img_container);
        assertEquals(seeded.images.size(), photos.getChildCount());

        photos.getChildAt(1).performClick();
        Intent browser = nextStarted();
        assertEquals(PhotoBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(seeded.images, browser.getStringArrayListExtra("IMAGES"));
        assertEquals(1, browser.getIntExtra("POSITION", -1));
    }

    @Test
    public void aShareDetailWithoutAShareClosesAndAnUnknownShareShowsTheErrorPage() throws Exception {
        TestServer.get();
        Activity none = Robolectric.buildActivity(ShareDetailActivity.class).setup().get();
        assertTrue(ShadowToast.showedToast("获取晒单Id失败"));
        assertTrue(none.isFinishing());

        Intent intent = new Intent(app, ShareDetailActivity.class).putExtra("SHARE_ID", "987654");
        final ShareDetailActivity activity = Robolectric.buildActivity(ShareDetailActivity.class, intent).setup().get();
        final MultiStateView msv = (MultiStateView) activity.findViewById(R.id.msv_share_detail);
        TestServer.waitFor(() -> msv.getViewState() == MultiStateView.VIEW_STATE_ERROR);
        assertEquals("晒单不存在", toast());
    }

    @Test
    public void myShareListShowsTheUsersOwnSharesAndOpensOne() throws Exception {
        State.User user = TestServer.login("13900105001");
        State.Share mine = share(user.id, "我自己的晒单", 2);
        share(0, "别人的晒单", 1);
        ShareManagerActivity activity = Robolectric.buildActivity(ShareManagerActivity.class).setup().get();
        final AbsListView list = (AbsListView) activity.findViewById(R.id.lv_share_manager);
        TestServer.waitFor(() -> rows(list) > 0);
        assertEquals(1, list.getAdapter().getCount() - 1);
        View row = row(list, 0);
        assertEquals("我自己的晒单", ((TextView) row.findViewById(R.id.tv_user_order_title)).getText().toString());
        row.findViewById(R.id.btn_user_order).performClick();
        Intent detail = nextStarted();
        assertEquals(ShareDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(mine.id), detail.getStringExtra("SHARE_ID"));
    }

    @Test
    public void myShareListShowsEmptyWithoutSharesAndAnExpiredLoginOpensLogin() throws Exception {
        TestServer.login("13900105002");
        ShareManagerActivity activity = Robolectric.buildActivity(ShareManagerActivity.class).setup().get();
        final MultiStateView msv = (MultiStateView) activity.findViewById(R.id.msv_share_manager);
        TestServer.waitFor(() -> msv.getViewState() == MultiStateView.VIEW_STATE_EMPTY);

        SettingUtils.setUserToken(app, "expired-13900105002");
        assertLoginOpened(Robolectric.buildActivity(ShareManagerActivity.class).setup().get());
    }


    @Test
    public void aShareIsPostedWithAPickedAndUploadedPhoto() throws Exception {
        State.User user = TestServer.login("13900105003");
        int uploaded = state().images.size();
        // as the order list's share button starts it
        Intent intent = new Intent(app, UserShareActivity.class)
                .putExtra("PRO_RECORD_ID", "880003").putExtra("proId", "5");
        final UserShareActivity activity = Robolectric.buildActivity(UserShareActivity.class, intent).setup().get();
        RecyclerView photos = pickPhoto(activity);
        assertEquals(uploaded + 1, state().images.size());
        assertEquals(1, photos.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_user_share_title)).setText("晒晒我的奖品");
        ((EditText) activity.findViewById(R.id.et_user_share_content)).setText(TEXT);
        assertEquals(TEXT.length() + "/800字", text(activity, R.id.tv_user_share_length));
        activity.findViewById(R.id.btn_user_share_submit).performClick();
        TestServer.waitFor(activity::isFinishing);
        assertEquals("提交晒单成功！我们将尽快进行审核！", toast());
        State.Share posted = state().shares.get(state().shares.size() - 1);
        assertEquals(user.id, posted.userId);
        assertEquals(880003, posted.recordId);
        assertEquals("晒晒我的奖品", posted.title);
        assertEquals(Arrays.asList(TestServer.get().baseUrl() + "upImage/img?id=" + uploaded), posted.images);
    }

    @Test
    public void aShareNeedsATitleTwentyCharactersAndAPhotoBeforeItIsSent() throws Exception {
        TestServer.login("13900105004");
        int shares = state().shares.size();
        Intent intent = new Intent(app, UserShareActivity.class)
                .putExtra("PRO_RECORD_ID", "880004").putExtra("proId", "5");
        UserShareActivity activity = Robolectric.buildActivity(UserShareActivity.class, intent).setup().get();
        View submit = activity.findViewById(R.id.btn_user_share_submit);
        submit.performClick();
        assertEquals("标题不能为空！", toast());
        ((EditText) activity.findViewById(R.id.et_user_share_title)).setText("标题");
        ((EditText) activity.findViewById(R.id.et_user_share_content)).setText("太短了");
        submit.performClick();
        assertEquals("晒单感言不能少于20字！", toast());
        ((EditText) activity.findViewById(R.id.et_user_share_content)).setText(TEXT);
        submit.performClick();
        assertEquals("请上传最少一张图片！", toast());
        Thread.sleep(200);
        idle();
        assertEquals(shares, state().shares.size());
    }

    @Test
    public void postingAShareWithAnExpiredLoginOpensLogin() throws Exception {
        TestServer.login("13900105005");
        SettingUtils.setUserToken(app, "expired-13900105005");
        Intent intent = new Intent(app, UserShareActivity.class)
                .putExtra("PRO_RECORD_ID", "880005").putExtra("proId", "5");
        UserShareActivity activity = Robolectric.buildActivity(UserShareActivity.class, intent).setup().get();
        pickPhoto(activity);
        ((EditText) activity.findViewById(R.id.et_user_share_title)).setText("标题");
        ((EditText) activity.findViewById(R.id.et_user_share_content)).setText(TEXT);
        activity.findViewById(R.id.btn_user_share_submit).performClick();
        assertLoginOpened(activity);
    }

    // ---- concerns ----

    @Test
    public void myConcernsShowTheFollowedGoodsAndOpenOne() throws Exception {
        State.User user = TestServer.login("13900105006");
        State.Goods goods = state().goods.get(1);
        HttpResult<Integer> followed = RetrofitManager.getInstance().noCache().create(ApiService.class)
                .changeConcern(String.valueOf(goods.proId), user.token).toBlocking().first();
        assertEquals(Integer.valueOf(1), followed.data);
        UserConcernActivity activity = Robolectric.buildActivity(UserConcernActivity.class).setup().get();
        final AbsListView grid = (AbsListView) activity.findViewById(R.id.gv_user_concern);
        TestServer.waitFor(() -> rows(grid) > 0);
        View item = row(grid, 0);
        assertTrue(shows(item, goods.title));
        item.performClick();
        Intent detail = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(goods.proId), detail.getStringExtra("proId"));
    }

    @Test
    public void myConcernsShowEmptyWithoutAnyAndAnExpiredLoginOpensLogin() throws Exception {
        TestServer.login("13900105007");
        UserConcernActivity activity = Robolectric.buildActivity(UserConcernActivity.class).setup().get();
        final MultiStateView msv = (MultiStateView) activity.findViewById(R.id.msv_user_concern);
        TestServer.waitFor(() -> msv.getViewState() == MultiStateView.VIEW_STATE_EMPTY);

        SettingUtils.setUserToken(app, "expired-13900105007");
        assertLoginOpened(Robolectric.buildActivity(UserConcernActivity.class).setup().get());
    }

    // ---- setup ----

    private static final String TEXT = "这是一条用来测试的晒单感言，写满了二十个字以上。";

    /** Picks a photo from the gallery through the add button's dialog; returns the photo row once uploaded. */
    private RecyclerView pickPhoto(Activity activity) throws Exception {
        activity.findViewById(R.id.iv_user_share_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_choose).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(app.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(600, 900, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        final RecyclerView photos = (RecyclerView) activity.findViewById(R.id.rv_user_share_container);
        TestServer.waitFor(() -> photos.getAdapter() != null);
        return photos;
    }

    /**
     * The screen's -2 answer: the login flag is cleared and the login screen opened; coming back
     * from it without logging in opens the main screen.
     */
    private void assertLoginOpened(Activity activity) throws Exception {
        final Intent[] login = new Intent[1];
        TestServer.waitFor(() -> (login[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertFalse(SettingUtils.isLogin(app));
        assertEquals("登录已失效，请重新登录", toast());
        shadowOf(activity).receiveResult(login[0], Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A share on the server, newest of all, with that many photos. */
    private static State.Share share(int userId, String title, int photos) {
        State state = state();
        synchronized (state) {
            State.Share share = new State.Share();
            share.id = state.nextId();
            share.userId = userId;
            share.nickName = "晒单人" + share.id;
            share.recordId = state.nextId();
            share.title = title;
            share.shareDesc = TEXT;
            share.images = new ArrayList<>();
            for (int i = 0; i < photos; i++) {
                share.images.add("http://img.mall.example/test/" + share.id + "_" + i + ".jpg");
            }
            share.createTime = System.currentTimeMillis() + share.id;
            state.shares.add(share);
            return share;
        }
    }
}
