package com.obdavel.live.sdk.business.dto.chat.impl;

import com.obdavel.live.sdk.business.dto.BaseItemDto;

/**
 * Data of a "msg" chat event: the sender's account number and avatar and the text. A
 * message whose account number is the user's own shows on the right.
 */
public class ChatMegTxtDto extends BaseItemDto {
    private String accountNo;
    private String avatar;
    private String text;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
