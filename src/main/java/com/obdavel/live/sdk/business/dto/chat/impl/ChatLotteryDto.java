/*
 * Holds type, money, gift_id, name, icon, quantity and amount strings and an is_show int, plus a
 * MALL_ORDER string constant.
 */
package com.obdavel.live.sdk.business.dto.chat.impl;

import com.obdavel.live.sdk.business.dto.BaseItemDto;

public class ChatLotteryDto extends BaseItemDto {
    public static final String MALL_ORDER = "mall_order";
    private String type;
    private String money;
    private String gift_id;
    private String name;
    private String icon;
    private String quantity;
    private String amount;
    private int is_show;
}
