package com.obdavel.live.sdk.business.dto.chat;

/**
 * One entry of a command's "webinar_content" list. Nothing reads its fields.
 */
public class RightBean {
}
