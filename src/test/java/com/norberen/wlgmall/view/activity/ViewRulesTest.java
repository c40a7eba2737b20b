package com.norberen.wlgmall.view.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The calculator's arithmetic before principal and days are typed, and the invest-record entry's
 * validation.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {

    @Test
    public void withoutPrincipalOrDaysTheEarningsAreRebateAndRedPacketAndNoAnnualizedRate() {
        // the full sum (rate, add-rate, rebate, red packet) is run through the calculator screen
        // in OlderScreensTest; here rebate and red packet alone, no principal or days yet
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
}
