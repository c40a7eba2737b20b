/*
 * Tests the app's custom widgets one at a time, each built directly on a bare activity rather than
 * inside an app screen. The list tests share one helper that lays out a fixed-size list with three
 * rows, so the list is already at its bottom and scroll-state calls can be made by hand. The
 * remaining tests check value bounds, dialog show, hide and back behaviour, the marquee's message
 * replacement, and where a grid places its footer.
 */
package com.norberen.wlgmall.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norberen.wlgmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own started activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The requests array lets the anonymous listener count load-more calls. Three rows in an
     * 800-pixel-high list all fit, so after measure and layout the last row is visible and an idle
     * scroll counts as reaching the bottom.
     */
    private BottomRefreshListView listAtBottom(final int[] requests) {
        BottomRefreshListView list = new BottomRefreshListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        list.setOnLoadMoreListener(new BottomRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requests[0]++;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void bottomAsksForMoreOnceUntilTheLoadCompletes() {
        int[] requests = {0};
        BottomRefreshListView list = listAtBottom(requests);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // While a load is running, a second idle does not ask again. Only loadMoreComplete allows
        // the next request, so the count goes 1, 1, then 2.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, requests[0]);
        list.loadMoreComplete();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, requests[0]);
    }

    @Test
    public void bottomStopsAskingWhenNoMoreOrDisabled() {
        int[] requests = {0};
        BottomRefreshListView list = listAtBottom(requests);
        // isLast(true) shows the no-more-data footer and stops requests. Clearing that with
        // setNoMoreData(false) still asks nothing, because enableLoadMore(false) blocks on its
        // own, so the count stays 0.
        list.isLast(true);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(activity.getString(R.string.no_more_data), ((TextView) list.findViewById(R.id.footer_text)).getText().toString());
        list.setNoMoreData(false);
        list.enableLoadMore(false);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, requests[0]);
    }

    @Test
    public void leavingTheTopIsReportedThroughEverySpelling() {
        BottomRefreshListView list = listAtBottom(new int[1]);
        final List<String> calls = new ArrayList<>();
        list.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTop(boolean isTop) {
                calls.add("onTop " + isTop);
            }

            @Override
            public void isTop(boolean isTop) {
                calls.add("isTop " + isTop);
            }
        });
        // The first scroll, with first visible 1 of 4, leaves the top and reports it once through
        // both callbacks, onTop first. The second scroll reports nothing because the top state did
        // not change.
        list.onScroll(list, 1, 2, 4);
        list.onScroll(list, 2, 2, 4);
        assertEquals(Arrays.asList("onTop false", "isTop false"), calls);
    }

    @Test
    public void amountStaysWithinItsBounds() {
        AmountButton button = new AmountButton(activity);
        // With a maximum of 5, setting 9 clamps to 5 and add does nothing at 5. Typing 0 becomes
        // 1, and sub does nothing at 1.
        button.setMaxValue(5);
        button.setAmount(9);
        assertEquals("5", button.getAmount());
        button.findViewById(R.id.tv_amount_btn_add).performClick();
        assertEquals("5", button.getAmount());
        ((TextView) button.findViewById(R.id.et_amount_btn_count)).setText("0");
        assertEquals("1", button.getAmount());
        button.findViewById(R.id.tv_amount_btn_sub).performClick();
        assertEquals("1", button.getAmount());
    }

    @Test
    public void loadingDialogShowsItsMessageAndHides() {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show("正在上传");
        assertTrue(dialog.isShowing());
        assertEquals("正在上传", ((TextView) dialog.findViewById(R.id.tv_loading_dialog)).getText().toString());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void packetDialogOpensToTheBuyButtonAndClosesOnlyByItsButtons() {
        PacketDialog dialog = new PacketDialog(activity);
        dialog.show();
        // Once opened, the buy button shows and the get button's label changes. Back does not
        // close the dialog; only its close button does.
        dialog.setOpened(true);
        assertEquals(View.VISIBLE, dialog.mBtnPacketBuy.getVisibility());
        assertEquals("查看红包", dialog.mBtnPacketGet.getText().toString());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.mIbPacketClose.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void marqueeReplacesItsMessagesAndFlips() {
        MarqueeView marquee = new MarqueeView(activity);
        marquee.setMessages(Arrays.asList(new TextView(activity), new TextView(activity)));
        // startWithViews replaces the earlier two messages, so the marquee holds 3 children rather
        // than 5 and starts flipping.
        marquee.startWithViews(Arrays.asList(new TextView(activity), new TextView(activity), new TextView(activity)));
        assertEquals(3, marquee.getChildCount());
        assertTrue(marquee.isFlipping());
    }

    @Test
    public void gridFooterTakesItsOwnRowAfterTheData() {
        // Three items in 2 columns fill positions 0–2, then one filler at 3 completes the row. The
        // footer takes position 4 and a filler takes 5, giving 6 in all. The footer position is
        // disabled, and its wrapper spans the full 480-pixel width.
        GridViewWithHeaderAndFooter grid = new GridViewWithHeaderAndFooter(activity);
        grid.setNumColumns(2);
        View footer = new View(activity);
        grid.addFooterView(footer);
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        assertEquals(6, grid.getAdapter().getCount());
        assertFalse(grid.getAdapter().isEnabled(4));
        assertEquals(footer, ((android.view.ViewGroup) grid.getChildAt(4)).getChildAt(0));
        assertEquals(480, grid.getChildAt(4).getWidth());
    }
}
