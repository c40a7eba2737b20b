/*
 * Empty marker event: subscribers react to its type alone, since it carries no data.
 */
package com.norberen.wlgmall.event;

public class RefreshInVestListEvent {
}
