package com.norberen.wlgmall.presenter;

import android.content.Context;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.bean.GoodsShareBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.MyShare;
import com.norberen.wlgmall.bean.ShareDetailBean;
import com.norberen.wlgmall.bean.UploadImage;
import com.norberen.wlgmall.presenter.impl.GoodsSharePresenter;
import com.norberen.wlgmall.presenter.impl.ShareDetailPresenterImpl;
import com.norberen.wlgmall.presenter.impl.ShareListPresenterImpl;
import com.norberen.wlgmall.presenter.impl.ShareManagerPresenterImpl;
import com.norberen.wlgmall.presenter.impl.UserSharePresenterImpl;
import com.norberen.wlgmall.ui.view.ShareDetailView;
import com.norberen.wlgmall.ui.view.ShareListView;
import com.norberen.wlgmall.ui.view.ShareManagerView;
import com.norberen.wlgmall.ui.view.UserShareView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import server.MallOrderRoutes;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Shares: upload an image and submit a share (UserSharePresenter), then find it in my shares
 * (ShareManagerPresenter), among all shares (ShareListPresenter), in its detail
 * (ShareDetailPresenter) and among the goods' shares (GoodsSharePresenter); the seeded shares
 * open too.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePresentersTest {

    private static final String TEXT = "收到了，包装完好，和描述的一样，非常满意这次的夺宝！";

    private final Context context = RuntimeEnvironment.getApplication();

    static class Views implements UserShareView, ShareManagerView, ShareListView, ShareDetailView {
        HttpResult<String> uploaded;
        UploadImage tag;
        HttpResult submitted;
        HttpResult<MyShare> mine;
        HttpResult<MyShare> moreMine;
        HttpResult<GoodsShareBean> all;
        HttpResult<GoodsShareBean> moreAll;
        HttpResult<ShareDetailBean> detail;
        String error;

        public void onUploadResult(HttpResult<String> r, UploadImage image) { uploaded = r; tag = image; }
        public void onSubmitResult(HttpResult r) { submitted = r; }
        public void onError(String msg) { error = msg; }
        public void showList(HttpResult r) { if (r.data instanceof MyShare) mine = r; else all = r; }
        public void showMoreList(HttpResult r) { if (r.data instanceof MyShare) moreMine = r; else moreAll = r; }
        public void showShareDetail(HttpResult<ShareDetailBean> r) { detail = r; }
        public void showError(String msg) { error = msg; }
    }

    @After
    public void takeOwnGoodsAway() {
        Screens.cleanUp();
    }

    private HttpResult submit(UserSharePresenter presenter, final Views v, String recordId, String images) throws Exception {
        v.submitted = null;
        presenter.submitUserShare(recordId, "301", "晒单" + recordId, TEXT, images);
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.submitted != null; } });
        return v.submitted;
    }

    @Test
    public void anUploadedImageAndSubmittedShareShowInMySharesAllSharesAndItsDetail() throws Exception {
        TestServer.login("13900090011");
        final Views v = new Views();
        UserSharePresenter share = new UserSharePresenterImpl(context, v);

        UploadImage image = new UploadImage();
        share.uploadImage(MultipartBody.Part.createFormData("file", "upload_1.jpg",
                RequestBody.create(MediaType.parse("multipart/form-data"), new byte[]{1, 2, 3})), image);
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.uploaded != null; } });
        assertEquals(1, v.uploaded.code);
        assertSame(image, v.tag);

        assertEquals(1, submit(share, v, "70001", v.uploaded.data).code);

        new ShareManagerPresenterImpl(context, v).refresh();
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.mine != null; } });
        assertEquals(1, v.mine.data.result.size());
        MyShare.ResultBean mine = v.mine.data.result.get(0);
        assertEquals("晒单70001", mine.shareTitle);
        assertEquals(v.uploaded.data, mine.imgPath);

        new ShareListPresenterImpl(context, v).refresh();
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.all != null; } });
        assertEquals(mine.shareId, v.all.data.result.get(0).id);

        new ShareDetailPresenterImpl(v).loadShareDetail(String.valueOf(mine.shareId));
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.detail != null; } });
        assertEquals(TEXT, v.detail.data.share.shareDesc);
        assertEquals(v.uploaded.data, v.detail.data.share.sharImgList.get(0).imgPath);
    }

    @Test
    public void aRecordIsSharedOnceAndAShareNeedsAnImage() throws Exception {
        TestServer.login("13900090012");
        Views v = new Views();
        UserSharePresenter share = new UserSharePresenterImpl(context, v);
        assertEquals(-1, submit(share, v, "70002", "").code);
        assertEquals(1, submit(share, v, "70002", "http://img/a.jpg").code);
        assertEquals(-1, submit(share, v, "70002", "http://img/b.jpg").code);
    }

    @Test
    public void theNextPageFollowsTheFirstInMySharesAndAllShares() throws Exception {
        TestServer.login("13900090013");
        final Views v = new Views();
        UserSharePresenter share = new UserSharePresenterImpl(context, v);
        for (int i = 0; i < 11; i++) {
            submit(share, v, "7100" + i, "http://img/" + i + ".jpg");
        }
        ShareManagerPresenter mine = new ShareManagerPresenterImpl(context, v);
        mine.refresh();
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.mine != null; } });
        assertTrue(v.mine.data.isHasNext);
        mine.loadMore();
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.moreMine != null; } });
        assertEquals(1, v.moreMine.data.result.size());
        assertFalse(v.moreMine.data.isHasNext);

        ShareListPresenter all = new ShareListPresenterImpl(context, v);
        all.refresh();
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.all != null; } });
        all.loadMore();
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.moreAll != null; } });
        assertEquals(2, v.moreAll.data.pageNo);
        assertFalse(v.moreAll.data.result.isEmpty());
    }

    @Test
    public void aShareOfAWonPeriodShowsAmongTheGoodsSharesAndClosesThePrizeOrder() throws Exception {
        State.User user = TestServer.login("13900090014");
        State.Goods goods = Screens.goods("测试晒单商品", 10);
        MallOrderRoutes.Prize prize = Screens.prize(user, goods.recordId, 4);
        final Views v = new Views();
        new UserSharePresenterImpl(context, v).submitUserShare(String.valueOf(goods.recordId),
                String.valueOf(goods.proId), "中了", TEXT, "http://img/c.jpg");
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.submitted != null; } });
        assertEquals(1, v.submitted.code);
        assertEquals(5, prize.state);

        final GoodsListPresentersTest.View list = new GoodsListPresentersTest.View();
        new GoodsSharePresenter(context, list).refresh(goods.proId);
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return list.shares != null; } });
        assertEquals(1, list.shares.result.size());
        assertEquals("中了", list.shares.result.get(0).title);
        assertEquals("测试晒单商品", list.shares.result.get(0).proTitle);
        assertEquals(prize.shareId, list.shares.result.get(0).id);
    }

    @Test
    public void aSeededShareOpensWithThePeriodItWasWonIn() throws Exception {
        final Views v = new Views();
        new ShareDetailPresenterImpl(v).loadShareDetail("1");
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.detail != null; } });
        assertEquals(1, v.detail.code);
        assertEquals("米很香", v.detail.data.share.title);
        assertEquals("阿强", v.detail.data.rewardRecord.user.nickName);
        assertEquals(10000051, v.detail.data.rewardRecord.proRecord.luckyNo);
        assertEquals(20, v.detail.data.rewardRecord.sumNumber);
    }

    @Test
    public void anUnknownShareIsAnError() throws Exception {
        final Views v = new Views();
        new ShareDetailPresenterImpl(v).loadShareDetail("0");
        TestServer.waitFor(new Callable<Boolean>() { public Boolean call() { return v.detail != null; } });
        assertEquals(-1, v.detail.code);
    }
}
