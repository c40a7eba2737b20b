/*
 * Stand-in for com.a.a.e, a library the app configures at start (ClientAppLike:
 * e.a().a(AppConfig.LIBRARY_CONFIG)) whose name was obfuscated away and which can't be identified,
 * so it can't be had: a single instance that keeps the configuration it is given.
 */
package com.a.a;

public class e {

    private static final e INSTANCE = new e();

    private Object config;

    /** The single instance. */
    public static e a() {
        return INSTANCE;
    }

    /** Keeps the configuration. */
    public void a(Object config) {
        this.config = config;
    }
}
