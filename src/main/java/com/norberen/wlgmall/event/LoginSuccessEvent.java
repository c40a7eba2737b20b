/*
 * The only field is the user, public and assigned directly by whoever posts the event.
 */
package com.norberen.wlgmall.event;

import com.norberen.wlgmall.bean.LoginUserBean;

/**
 * <p>Description: 登录成功，带登录的用户</p>
 */
public class LoginSuccessEvent {
    public LoginUserBean user;
}
