/*
 * A plain pair of a config_type string and an int config_value, listed in ChatCmdDto's
 * global_content.
 */
package com.obdavel.live.sdk.business.dto.chat.impl;

public class ContentConfigDto {



    private String config_type;
    /**
     * Reads as 0 when never set.
     */
    private int config_value;


    public String getConfig_type() {
        return config_type;
    }

    public void setConfig_type(String config_type) {
        this.config_type = config_type;
    }

    public int getConfig_value() {
        return config_value;
    }

    public void setConfig_value(int config_value) {
        this.config_value = config_value;
    }
}
