/*
 * Stand-in for com.qq.e.ads.nativ.ADSize of the GDT ad SDK, which Maven doesn't serve: the size an
 * express ad is asked for (-1 full width, -2 as high as needed). No ad comes, so none is sized.
 */
package com.qq.e.ads.nativ;

public class ADSize {

    public ADSize(int width, int height) {
    }
}
