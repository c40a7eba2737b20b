/*
 * Stand-in for com.bigkoo.convenientbanner.holder.CBViewHolderCreator of ConvenientBanner 2.0.x,
 * which Maven doesn't serve: makes one Holder per banner page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
