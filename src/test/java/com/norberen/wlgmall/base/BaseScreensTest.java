/*
 * Drives BaseActivity and LazyFragment under Robolectric. A bare BaseActivity is checked for its
 * loading dialog, error toast, swipe-back layout and the SessionEvent that RxBus delivers to a
 * subclass once the main looper idles. For fragments, HookFragment appends the name of each hook
 * LazyFragment calls, so a test can compare the whole list against the expected order.
 * PreloadFragment also sets needPreload in onPrepare, to show that a hidden page can load without
 * being shown. add() gives each fragment its own fresh activity, so the tests share no screen.
 */
package com.norberen.wlgmall.base;

import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.norberen.wlgmall.event.SessionEvent;
import com.norberen.wlgmall.ui.fragment.LazyFragment;
import com.norberen.wlgmall.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /**
     * Lets BaseActivity handle the event first, then keeps that instance, so the test can check
     * that the very object posted on the bus arrived.
     */
    public static class SessionActivity extends BaseActivity {
        SessionEvent session;

        @Override
        protected void onSessionEvent(SessionEvent session) {
            super.onSessionEvent(session);
            this.session = session;
        }
    }

    @Test
    public void loadingShowsUntilAnErrorHidesItAndToastsTheMessage() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.showLoading();
        assertTrue(activity.loadingDialog.isShowing());
        activity.onError("网络错误");
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipeBackFlagReachesTheLayoutAroundTheContent() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        View parent = content;
        // Climbs from the content view through its parents and stops at the swipe-back layout or
        // at the top (null); the assertSame that follows tells which of the two ended the loop.
        while (parent != null && parent != activity.getSwipeBackLayout()) {
            parent = (View) parent.getParent();
        }
        assertSame(activity.getSwipeBackLayout(), parent);
        // A single down touch at x=1, y=100, reused for both checks. The test expects the layout
        // to refuse it after setSwipeBackEnable(false) and to take the same event again once
        // setFirstPageSelected(true) is set.
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 100, 0);
        activity.setSwipeBackEnable(false);
        assertFalse(activity.getSwipeBackLayout().onTouchEvent(down));
        activity.setFirstPageSelected(true);
        assertTrue(activity.getSwipeBackLayout().onTouchEvent(down));
    }

    @Test
    public void sessionEventOnTheBusReachesTheScreen() {
        SessionActivity activity = Robolectric.buildActivity(SessionActivity.class).setup().get();
        SessionEvent event = new SessionEvent();
        RxBus.getInstance().post(event);
        // Idling runs whatever the bus queued on the main thread, so the field is read only after
        // any delivery there has happened.
        shadowOf(getMainLooper()).idle();
        assertSame(event, activity.session);
    }

    public static class HookFragment extends LazyFragment {
        /**
         * Filled in call order by every hook below, so the list records the exact sequence in
         * which LazyFragment drove this fragment.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected View createView() {
            calls.add("createView");
            return new View(getContext());
        }

        @Override
        protected void onPrepare() {
            super.onPrepare();
            calls.add("onPrepare");
        }

        @Override
        protected void initViews() {
            calls.add("initViews");
        }

        @Override
        protected void initView() {
            calls.add("initView");
        }

        @Override
        protected void initListeners() {
            calls.add("initListeners");
        }

        @Override
        protected void initEvents() {
            calls.add("initEvents");
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }

        @Override
        protected void loadData() {
            calls.add("loadData");
        }

        @Override
        protected void onRetry() {
            calls.add("onRetry");
        }
    }

    public static class PreloadFragment extends HookFragment {
        @Override
        protected void onPrepare() {
            super.onPrepare();
            // Set after the parent's onPrepare, on the inherited flag that the test expects to
            // make a hidden page run initData without becoming visible.
            needPreload = true;
        }
    }

    /**
     * Each call builds a new AppCompatActivity, and commitNow adds the fragment synchronously, so
     * every hook that runs on creation has already run when this returns.
     */
    private HookFragment add(HookFragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void visibleFragmentRunsItsHooksInOrderAndLoadsOnce() {
        HookFragment fragment = add(new HookFragment());
        // A fragment visible from the start runs all nine hooks in this order on creation. A later
        // setUserVisibleHint(true) must add none, which is what keeps the load to a single run.
        assertEquals(Arrays.asList("createView", "onPrepare", "initViews", "initView", "initListeners", "initEvents",
                "initData", "loadData", "onRetry"), fragment.calls);
        fragment.setUserVisibleHint(true);
        assertEquals(9, fragment.calls.size());
    }

    @Test
    public void hiddenPageLoadsWhenShownUnlessItPreloads() {
        HookFragment hidden = new HookFragment();
        // The hint is set before add(), so the fragment is already hidden at its first lifecycle
        // call.
        hidden.setUserVisibleHint(false);
        add(hidden);
        assertFalse(hidden.calls.contains("initData"));
        hidden.setUserVisibleHint(true);
        // Index 6 is initData's place in the full order: the six earlier hooks ran while the page
        // was hidden, and initData came only once the page was shown.
        assertEquals("initData", hidden.calls.get(6));

        HookFragment preloaded = new PreloadFragment();
        preloaded.setUserVisibleHint(false);
        add(preloaded);
        assertTrue(preloaded.calls.contains("initData"));
    }
}
