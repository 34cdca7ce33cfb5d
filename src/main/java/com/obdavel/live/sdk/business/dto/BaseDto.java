/*
 * Serializable base DTO: analyseBody returns the JSONObject it is given unchanged, and printInfo
 * does nothing unless a subclass overrides it.
 */
package com.obdavel.live.sdk.business.dto;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseDto implements Serializable {
    private static final long serialVersionUID = 1213087319218529863L;
    
    public BaseDto() {
    }

    public Object analyseBody(JSONObject jsonObj) throws Exception{
    	return jsonObj;
    }
    
    public void printInfo() {
    }
}
