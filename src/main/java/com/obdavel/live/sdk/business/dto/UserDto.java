package com.obdavel.live.sdk.business.dto;

/**
 * The signed-in user of the host app. The app saves one through MyUserInfoPresenter before any
 * request: appid goes out with every request, the rest names the user in play, chat and push.
 */
public class UserDto extends BaseDto {

    private String appid;

    private String accountNo;

    private String nickname;

    private String avatar;

    private String uid;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
