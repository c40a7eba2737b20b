/*
 * Stand-in for com.qq.e.comm.pi.AdData of the GDT ad SDK, which Maven doesn't serve: what an ad
 * view shows. The stand-in never loads an ad, so nothing implements it.
 */
package com.qq.e.comm.pi;

public interface AdData {

    /** The ad's kind (2 is a video ad). */
    int getAdPatternType();

    /** A part of the ad by its type, e.g. AdData.VideoPlayer. */
    <T> T getProperty(Class<T> type);

    /** The player of a video ad. */
    interface VideoPlayer {
    }
}
