/*
 * Stand-in for com.uuzuche.lib_zxing.activity.ZXingLibrary (lib_zxing), which Maven doesn't serve.
 * The library sets up its scanner screen's sizes here; the app only draws QR codes (CodeUtils) and
 * the stand-in has no scanner, so there is nothing to set up.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
