/*
 * Builds Alibaba Baichuan detail-page settings for a product id. The public methods check whether
 * the matching app is installed and pass a type string to showDetailPage, which turns that string
 * into AlibcShowParams and creates an AlibcDetailPage for the id.
 */
package com.norberen.wlgmall.utils;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;

import java.util.HashMap;
import java.util.Map;

public class TaoBaoKeUtils {

    private static final String H5 = "H5";
    private static final String TAOBAO = "taobao";
    private static final String TMALL = "tmall";
    private static final String AUTO = "auto";

    private static void showDetailPage(Activity activity, String id, String type) {

        AlibcShowParams showParams = null;

        // TAOBAO and TMALL use native opening with their client scheme, H5 forces a web page, and
        // AUTO or any other string falls back to OpenType.Auto, so showParams is always set after
        // the switch.
        switch (type) {
            case H5:
                showParams = new AlibcShowParams(OpenType.H5, false);
                break;
            case TAOBAO:
                showParams = new AlibcShowParams(OpenType.Native, false);
                showParams.setClientType("taobao_scheme");
                break;
            case TMALL:
                showParams = new AlibcShowParams(OpenType.Native, false);
                showParams.setClientType("tmall_scheme");
                break;
            case AUTO:
                showParams = new AlibcShowParams(OpenType.Auto, false);
                break;
            default:
                showParams = new AlibcShowParams(OpenType.Auto, false);
        }


        final AlibcDetailPage page = new AlibcDetailPage(id);

        Map<String, String> map = new HashMap<>();
        map.put("isv_code", "appisvcode");

    }


    public static void showTaobaoDetail(Activity activity, String id) {

        // When the Taobao app is missing this falls back to AUTO, not H5.
        if (AppUtils.isAvilible(activity, "com.taobao.taobao")) {
            showDetailPage(activity, id, TAOBAO);
        } else {
            showDetailPage(activity, id, AUTO);
        }
    }

    public static void showTmallDetail(Activity activity, String id) {

        if (AppUtils.isAvilible(activity, "com.tmall.wireless")) {
            showDetailPage(activity, id, TMALL);
        } else {
            showDetailPage(activity, id, AUTO);
        }
    }

}
