package com.norberen.wlgmall.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.norberen.wlgmall.TestServer;
import com.norberen.wlgmall.base.IBaseView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.MallOrderRoutes;
import server.State;

import static org.junit.Assert.assertTrue;

/**
 * What the tests share beyond TestServer: screens started as Android starts them and closed after
 * the test, a plain activity standing for the screen and the base of the presenter tests' views, a
 * pull to refresh, the toast an action leads to, text shown in a view, and goods and cart lines put
 * straight into the server stand-in's state.
 * Periods (recordId): 201-212 run in the seed, 101-112 are announced. Tests that buy use goods of
 * their own (goods(...)), which cleanUp() takes away again with their joins and periods, so that
 * the seeded goods stay as the goods tests expect them.
 */
public final class Screens {

    private static final List<State.Goods> OWN_GOODS = new ArrayList<>();
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private Screens() {
    }

    /** The screen's activity; the server stand-in is up from here on. */
    static Activity activity() {
        TestServer.get();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the screen with its intent (null: none) as Android does, the server stand-in up; cleanUp() closes it. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        TestServer.get();
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    /** The controller of the screen start() started last, for a test that stops and resumes it. */
    public static ActivityController<?> lastStarted() {
        return STARTED.get(STARTED.size() - 1);
    }

    /** Pulls the list down as a finger does: the refresh layout, if it lets the pull through, asks for a refresh. */
    public static void pull(SwipeRefreshLayout layout) {
        assertTrue("pull to refresh is off", layout.isEnabled());
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    /** Runs the action and waits for the toast it leads to; returns its text. */
    public static String toastAfter(Runnable action) throws Exception {
        final int before = ShadowToast.shownToastCount();
        action.run();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The view or one of its children shows the text. */
    public static boolean shows(android.view.View view, String text) {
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

    /** The IBaseView part of a screen: counts progress shown, keeps the last error. */
    static class View implements IBaseView {
        int progress;
        String error;

        @Override
        public void showProgress() {
            progress++;
        }

        @Override
        public void hideProgress() {
        }

        @Override
        public void showErrorMessage(String msg) {
            error = msg;
        }
    }

    /** The goods of a period, running or announced. */
    private static int proId(int recordId) {
        State state = TestServer.get().state();
        synchronized (state) {
            for (State.Goods g : state.goods) {
                if (g.recordId == recordId) {
                    return g.proId;
                }
            }
            for (State.Period p : state.periods) {
                if (p.recordId == recordId) {
                    return p.proId;
                }
            }
            throw new IllegalArgumentException("no period " + recordId);
        }
    }

    /** The text a view of the screen shows. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text a view below the parent shows. */
    public static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The row view the list's adapter makes for the position. */
    public static android.view.View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The row view of the position, bound by the list's adapter. */
    @SuppressWarnings("unchecked")
    public static android.view.View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** A goods of the test's own, in its first period, in no category. */
    public static State.Goods goods(String title, int total) {
        return goods(title, "test", total);
    }

    /** A goods of the test's own in its first period of total 人次 ("b" is a virtual goods). */
    public static State.Goods goods(String title, String type, int total) {
        State state = TestServer.get().state();
        synchronized (state) {
            State.Goods g = new State.Goods();
            g.proId = state.nextId();
            g.recordId = state.nextId();
            g.type = type;
            g.title = title;
            g.subtitle = "";
            g.price = total;
            g.total = total;
            g.deadline = 1;
            g.imgPath = "http://img.mall.example/mall/test.jpg";
            g.images = Collections.singletonList(g.imgPath);
            g.describes = "";
            state.goods.add(g);
            OWN_GOODS.add(g);
            return g;
        }
    }

    /**
     * Closes the screens the test started, newest first, so that none answers the bus events of the
     * next test; takes the tests' own goods away, with the joins and announced periods of their goods.
     */
    public static void cleanUp() {
        // The support FileProvider keeps its roots for the whole process, while each test gets a
        // new data folder: forget them, so that the next test's files resolve.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            STARTED.get(i).pause().stop().destroy();
        }
        STARTED.clear();
        State state = TestServer.get().state();
        synchronized (state) {
            for (State.Goods g : OWN_GOODS) {
                final int proId = g.proId;
                final List<Integer> periods = new ArrayList<>();
                periods.add(g.recordId);
                for (State.Period p : state.periods) {
                    if (p.proId == proId) {
                        periods.add(p.recordId);
                    }
                }
                state.joins.removeIf(j -> periods.contains(j.recordId));
                state.periods.removeIf(p -> p.proId == proId);
                state.goods.remove(g);
            }
            OWN_GOODS.clear();
        }
    }

    /** A prize order of the user's for the period, in that state, the newest of the user's. */
    public static MallOrderRoutes.Prize prize(State.User user, int recordId, int proId, int prizeState) {
        State state = TestServer.get().state();
        synchronized (state) {
            MallOrderRoutes.Prize prize = new MallOrderRoutes.Prize();
            prize.id = state.nextId();
            prize.proRecordId = recordId;
            prize.proId = proId;
            prize.state = prizeState;
            prize.createTime = System.currentTimeMillis();
            prize.confirmTime = prize.createTime;
            user.prizes.add(0, prize);
            return prize;
        }
    }

    /** A checked cart line: part of the settlement. */
    public static State.CartItem addToCart(State.User user, int recordId, int buyNum) {
        State state = TestServer.get().state();
        synchronized (state) {
            State.CartItem item = new State.CartItem();
            item.id = state.nextId();
            item.proId = proId(recordId);
            item.recordId = recordId;
            item.buyNum = buyNum;
            user.cart.add(item);
            return item;
        }
    }
}
