/*
 * Plain holder for one scrolling advert of the watch page: id, content and link, all text. The
 * setters store values as given, and each field is null until set.
 */
package com.obdavel.live.sdk.business.dto.play;

import com.obdavel.live.sdk.business.dto.BaseDto;

/**
 * 观看页滚动广告
 * Answer of /channel/advert.
 */
public class ADWatchBroadcastDto extends BaseDto {

    private String id;

    private String content;

    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
