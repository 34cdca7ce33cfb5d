/*
 * Describes one item pushed into chat: a type string, a display name and icon, and the id, money
 * or URL fields that go with it. Five string constants list type names, and every field is set and
 * read through plain accessors with no checks.
 */
package com.obdavel.live.sdk.business.dto.chat.impl;

import com.obdavel.live.sdk.business.dto.BaseItemDto;

public class ChatPushDto extends BaseItemDto {
    /**
     * Four constants share their stem with an id field (checkin_id, gift_id, form_id, product_id);
     * ASK_REWARD has none. type is a free string, so any other value is stored unchanged.
     */
    public static final String CHECK_IN = "checkin";
    public static final String ASK_REWARD = "askreward";
    public static final String GIFT = "gift";
    public static final String FORM = "form";
    public static final String PRODUCT = "product";
    private String name;
    private String icon;
    private String type;
    private String checkin_id;
    /**
     * money is a String, so callers parse it; no number format is enforced here.
     */
    private String money;
    private String gift_id;
    private  String form_id;
    private String form_url;
    private String product_id;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCheckin_id() {
        return checkin_id;
    }

    public void setCheckin_id(String checkin_id) {
        this.checkin_id = checkin_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getForm_id() {
        return form_id;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public String getForm_url() {
        return form_url;
    }

    public void setForm_url(String form_url) {
        this.form_url = form_url;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
