package com.obdavel.live.sdk.business.dto;

/**
 * Base of the chat items: gives the display kind of an item. Subclasses that work the kind out
 * from their content (ChatMessageDto) override getItemType.
 */
public class BaseItemDto extends BaseDto {

    /**
     * 0 here; the subclasses that know their kind return it.
     */
    public int getItemType() {
        return 0;
    }
}
