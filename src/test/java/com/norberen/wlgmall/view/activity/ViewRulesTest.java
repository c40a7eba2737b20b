package com.norberen.wlgmall.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.norberen.wlgmall.bean.AnnouncementBean;
import com.norberen.wlgmall.view.adapter.AnnouncementAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The calculator's interest arithmetic, the invest-record entry's validation, and the notice list
 * opening a notice's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {

    @Test
    public void earningsAddTheRateAndAddRateInterestToRebateAndRedPacket() {
        // 10000元 for 73 days at 8% + 2%: interest 200, plus rebate 50 and red packet 10
        double earnings = CalculatorActivity.earnings(10000, 73, 8, 50, 10, 2);
        assertEquals(260, earnings, 1e-9);
        // 260 on 10000 over 73 days is 13% a year
        assertEquals(13, CalculatorActivity.annualized(10000, 73, earnings), 1e-9);
        // rebate and red packet alone, no principal or days yet: no annualized rate
        assertEquals(15, CalculatorActivity.earnings(0, 0, 8, 10, 5, 0), 1e-9);
        assertEquals(0, CalculatorActivity.annualized(0, 30, 15), 0);
        assertEquals(0, CalculatorActivity.annualized(10000, 0, 15), 0);
    }

    @Test
    public void investEntryReportsTheFirstWrongFieldAndPassesAComplete() {
        assertNull(check("张三", "13800138000", "平台A", "5000", "30", "2018-03-01", "1234"));
        assertEquals("请输入投资人姓名", check("", "13800138000", "平台A", "5000", "30", "2018-03-01", "1234"));
        assertEquals("请输入正确的手机号", check("张三", "1380013800", "平台A", "5000", "30", "2018-03-01", "1234"));
        assertEquals("请选择投资平台", check("张三", "13800138000", "", "5000", "30", "2018-03-01", "1234"));
        assertEquals("请输入正确的投资金额", check("张三", "13800138000", "平台A", "0", "30", "2018-03-01", "1234"));
        assertEquals("请输入正确的投资金额", check("张三", "13800138000", "平台A", "", "30", "2018-03-01", "1234"));
        assertEquals("请输入正确的投资期限", check("张三", "13800138000", "平台A", "5000", "1.5", "2018-03-01", "1234"));
        assertEquals("请选择投资日期", check("张三", "13800138000", "平台A", "5000", "30", "", "1234"));
        assertEquals("验证码错误", check("张三", "13800138000", "平台A", "5000", "30", "2018-03-01", "4321"));
    }

    private static String check(String name, String phone, String platform, String amount, String cycle,
                                String date, String code) {
        return UserInvestInfoDetailInputActivity.check(name, phone, platform, amount, cycle, date, code, "1234");
    }

    @Test
    public void aNoticeRowOpensItsDetailById() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<AnnouncementBean> notices = new ArrayList<>();
        AnnouncementBean notice = new AnnouncementBean();
        notice.id = 7;
        notices.add(notice);
        new AnnouncementAdapter(activity, notices).getView(0, null, new FrameLayout(activity)).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnnouncementDeatilActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("id", 0));
    }
}
