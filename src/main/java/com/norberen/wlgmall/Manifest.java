/*
 * String constants for the custom permission names this application declares, grouped under a
 * nested permission class.
 */
package com.norberen.wlgmall;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.norberen.wlgmall.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE="com.umeng.message.example.permission.MIPUSH_RECEIVE";
  }
}
