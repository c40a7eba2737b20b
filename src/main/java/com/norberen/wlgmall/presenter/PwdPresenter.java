/*
 * Password change by old password, or reset for a verified phone; resetPwd takes the new password
 * twice.
 */
package com.norberen.wlgmall.presenter;

/**
 * <p>Description: 修改密码（凭原密码）、重置密码（凭验证过的手机号）</p>
 */
public interface PwdPresenter {

    /**
     * 参数均已加密
     */
    void changePwdByOld(String oldPwd, String newPwd, String newPwdAgain);

    void resetPwd(String userName, String pwd, String pwdAgain);

    void detach();
}
