/*
 * Holds a process-wide registry of callbacks keyed by string, with an optional type per key, and
 * fans published results or errors out to them. Both maps are static, so every instance, including
 * the one from getInstance, shares the same registrations. Messages can go to every callback, to
 * one key, or to every key registered under a type. Re-registering a key replaces its callback.
 */
package com.obdavel.live.sdk.business.presenter.chat;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天信息监听者
 * 
 */
public class SendMessageObserver {

	private static SendMessageObserver mMonitor;

	/**
	 * Maps each key to its callback, and every publish method iterates over it.
	 */
	private static Map<String, InformMonitorCallback> mMessageMonitorMap = new HashMap<String, InformMonitorCallback>();
	/**
	 * Maps a key to its type. Entries come only from the three-argument register, and a type stays
	 * here until cancelRegister, even if the key is later re-registered without one.
	 */
	private static Map<String, String> mTypeMap = new HashMap<String, String>();

	/**
	 * Returns the live map itself, so changes made through it affect dispatch directly.
	 */
	public static Map<String, InformMonitorCallback> getmMessageMonitorMap() {
		return mMessageMonitorMap;
	}

	/**
	 * 发布信息
	 */
	public void IssuedMonitor(String from, Object data) {

		// A callback that registers or cancels a key while this loop runs changes the HashMap
		// during iteration, which throws ConcurrentModificationException.
		for (Map.Entry<String, InformMonitorCallback> entry : mMessageMonitorMap.entrySet()) {
			InformMonitorCallback monitorCallback = entry.getValue();
			monitorCallback.sendMsgResult(from, data);
		}
	}

	/**
	 * 发布异常信息
	 */
	public void IssuedErrerMonitor(String from, int errorCode, String errorMsg) {

		for (Map.Entry<String, InformMonitorCallback> entry : mMessageMonitorMap.entrySet()) {
			InformMonitorCallback monitorCallback = entry.getValue();
			monitorCallback.sendMsgErrer(from, errorCode, errorMsg);
		}
	}

	/** 发布指定key的信息 */
	public void IssuedKeyMonitor(String key, String from, Object data) {

		for (Map.Entry<String, InformMonitorCallback> entry : mMessageMonitorMap.entrySet()) {
			InformMonitorCallback monitorCallback = entry.getValue();
			// Keys are unique, so at most one callback matches, and an unknown key notifies
			// nobody.
			if (key.equals(entry.getKey())) {
				monitorCallback.sendMsgResult(from, data);
			}
		}
	}

	/** 发布指定key异常的信息 */
	public void IssuedKeyErrerMonitor(String key, String from, int errorCode, String errorMsg) {

		for (Map.Entry<String, InformMonitorCallback> entry : mMessageMonitorMap.entrySet()) {
			InformMonitorCallback monitorCallback = entry.getValue();
			if (key.equals(entry.getKey())) {
				monitorCallback.sendMsgErrer(from, errorCode, errorMsg);
			}
		}
	}

	/** 指定类型发布全部 */
	public void IssuedTyoeMonitor(String type, String from, Object data) {

		// Keys registered without a type have no mTypeMap entry, so type.equals(null) is false and
		// they are skipped.
		for (Map.Entry<String, InformMonitorCallback> entry : mMessageMonitorMap.entrySet()) {
			InformMonitorCallback monitorCallback = entry.getValue();
			// Only callbacks registered with this type are notified.
			if (type.equals(mTypeMap.get(entry.getKey()))) {
				monitorCallback.sendMsgResult(from, data);
			}
		}
	}

	/** 指定类型发布异常 */
	public void IssuedTyoeErrerMonitor(String type, String from, int errorCode, String errorMsg) {

		for (Map.Entry<String, InformMonitorCallback> entry : mMessageMonitorMap.entrySet()) {
			InformMonitorCallback monitorCallback = entry.getValue();
			if (type.equals(mTypeMap.get(entry.getKey()))) {
				monitorCallback.sendMsgErrer(from, errorCode, errorMsg);
			}
		}
	}

	public static SendMessageObserver getInstance() {
		if (mMonitor == null) {
			mMonitor = new SendMessageObserver();
		}
		return mMonitor;
	}

	public void register(InformMonitorCallback inform, String key) {
		// A null callback or an empty key is silently ignored rather than rejected.
		if (inform != null && !TextUtils.isEmpty(key)) {
			mMessageMonitorMap.put(key, inform);
		}
	}

	public void register(String type, InformMonitorCallback inform, String key) {
		// All three arguments must be present, otherwise neither map changes.
		if (inform != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(type)) {
			mTypeMap.put(key, type);
			mMessageMonitorMap.put(key, inform);
		}
	}

	public boolean isRegister(String key) {
		return mMessageMonitorMap.containsKey(key);
	}

	/**
	 * Removing both entries keeps mTypeMap in step with mMessageMonitorMap, and an unknown key is
	 * a no-op.
	 */
	public void cancelRegister(String key) {
		mMessageMonitorMap.remove(key);
		mTypeMap.remove(key);
	}

	public interface InformMonitorCallback {
		void sendMsgResult(String from, Object data);

		void sendMsgErrer(String from, int errorCode, String errorMsg);
	}
}
