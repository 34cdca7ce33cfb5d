/*
 * Converts org.json objects and arrays to typed objects by turning each back into text and parsing
 * it with Gson.
 */
package com.obdavel.live.sdk.core.netwock;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
* @Description: json转换为对象
*
*/

public class JsonAPI {
	public static <T> T jsonToObject(Class<T> clazz, JSONObject json)
			throws Exception {
		Gson gson = new Gson();
		return gson.fromJson(json.toString(), clazz);
	}

	public static <T> List<T> jsonToList(Class<T> clazz, JSONArray array)
			throws Exception {
		List<T> data = new ArrayList<T>();
		// Each element must be a JSON object; getJSONObject throws otherwise and the exception
		// reaches the caller.
		for (int i = 0; i < array.length(); i++) {
			data.add(JsonAPI.jsonToObject(clazz, array.getJSONObject(i)));
		}
		return data;
	}


}
