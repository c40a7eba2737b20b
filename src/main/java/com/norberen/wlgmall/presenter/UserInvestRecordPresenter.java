/*
 * Declares nothing of its own; it inherits the three paged loading calls of BaseDataPresenter
 * unchanged.
 */
package com.norberen.wlgmall.presenter;

public interface UserInvestRecordPresenter extends BaseDataPresenter{
}
