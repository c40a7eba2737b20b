/*
 * Two static helpers for checking and splitting strings.
 */
package com.norberen.wlgmall.utils;

public class StringUtil {
    public static boolean isInteger(String input) {
        boolean isInt = false;
        try {
            // parseInt throws NumberFormatException for null, empty or out-of-range text, so all
            // of them give false.
            Integer.parseInt(input);
            isInt = true;
        } catch (NumberFormatException e) {
            isInt = false;
        }
        return isInt;
    }

    public static String getChannel(String channelStr, String splitStr, int position) {
        String channel = "";
        // splitStr is a regular expression: "a_b_c" split by "_" at position 1 gives "b". A
        // position past the end throws.
        String[] split = channelStr.split(splitStr);
        if (split.length > 0) {
            channel = split[position];
        }
        return channel;
    }
}
