/*
 * Stand-in for com.jd.jdadsdk.NativeAdRef of the JD ad SDK, which Maven doesn't serve: one loaded
 * native ad. The stand-in never loads an ad, so none is made.
 */
package com.jd.jdadsdk;

public class NativeAdRef {
}
