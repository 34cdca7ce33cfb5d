package com.obdavel.live.sdk.business.dto;

/**
 * Base of the chat items: holds the display kind of an item. Subclasses that work the kind out
 * from their content (ChatMessageDto) override getItemType.
 */
public class BaseItemDto extends BaseDto {

    /**
     * Reads 0 until set.
     */
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
