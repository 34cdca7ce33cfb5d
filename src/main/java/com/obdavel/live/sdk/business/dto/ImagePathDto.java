/*
 * Holds a picture string, either set as given or built from an image path: the two-argument setter
 * reads the file with BitmapUtil.readBitMaps and stores what BitmapUtil.imageBase64s returns.
 */
package com.obdavel.live.sdk.business.dto;

import com.obdavel.live.sdk.core.utils.BitmapUtil;

public class ImagePathDto extends BaseCommonalityDto {
    private String picturecode;

    public String getPicturecode() {
        return picturecode;
    }
    public void setPicturecode(String path, boolean picture) {
        this.picturecode = BitmapUtil.imageBase64s(BitmapUtil.readBitMaps(path));
    }
    public void setPicturecode(String picturecode) {
        this.picturecode = picturecode;
    }

}
