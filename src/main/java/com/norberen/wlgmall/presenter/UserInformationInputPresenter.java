/*
 * Declares nothing of its own; it takes the three paged loading calls from BaseDataPresenter.
 */
package com.norberen.wlgmall.presenter;

public interface UserInformationInputPresenter extends BaseDataPresenter {

}
