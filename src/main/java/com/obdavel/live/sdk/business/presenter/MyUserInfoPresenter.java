/*
 * Keeps one shared instance, created on the first getInstance call, that holds the last UserDto
 * passed to saveUserinfo; getUserInfo returns null until then.
 */
package com.obdavel.live.sdk.business.presenter;

import com.obdavel.live.sdk.business.dto.UserDto;

/**
 * Desc: 获取用户的中转数据
 */
public class MyUserInfoPresenter {
    public static MyUserInfoPresenter mPresenter;
    private UserDto userDto;

    public static MyUserInfoPresenter getInstance() {
        if (mPresenter == null) {
            mPresenter = new MyUserInfoPresenter();
        }
        return mPresenter;
    }

    public void saveUserinfo(UserDto userDto) {
        this.userDto = userDto;
    }

    public UserDto getUserInfo() {
        return userDto;
    }
}
