package com.obdavel.live.sdk.business.dto.chat.impl;

import com.obdavel.live.sdk.business.dto.BaseItemDto;

/**
 * Data of a "complete" chat event (reward, gift, lottery ...). type decides how it is shown and
 * dispatched, so it must not be null.
 */
public class ChatCompleteDto extends BaseItemDto {
    private String type;
    private String gift_id;
    private String money;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
