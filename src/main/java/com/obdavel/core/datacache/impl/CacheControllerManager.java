/*
 * Routes cache reads and writes to a single cache controller held by a lazily created,
 * process-wide instance, and keeps per-key expiry times in the configuration preferences under one
 * fixed group. A controller must be installed with one of the init methods first. Until then,
 * saves, deletes and clears do nothing and reads return null.
 */
package com.obdavel.core.datacache.impl;

import com.obdavel.core.config.Configuration;
import com.obdavel.core.datacache.ICacheController;
import com.obdavel.core.security.StoreSecurity;
import com.obdavel.core.store.Store;

public class CacheControllerManager {

	private static CacheControllerManager INSTANCE = null;

	private CacheControllerManager() {
	}

	private final String SPDATACACHE = "datacache";

	private ICacheController mController = null;

	public static synchronized CacheControllerManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CacheControllerManager();
		}
		return INSTANCE;
	}

	public <O, T extends Store<O>> void initCoreCaccheController(ICacheController<O, T> controller) {
		if (controller != null) {
			// A null controller is ignored, so an earlier controller stays in place.
			mController = controller;
		}
	}

	public void initCoreCaccheController(String path, StoreSecurity security) {
		initCoreCaccheController(new CacheJsonController(path, security));
	}

	public void cacheData(String key, Object target) {
		if (mController != null) {
			mController.saveData(key, target);
		}
	}

	public Object getCacheData(String key) {
		if (mController != null) {
			return mController.getData(key);
		}
		return null;
	}

	public <U> U getCacheData(String key, Class<U> type) {
		if (mController != null) {
			return (U) mController.getData(key, type);
		}
		return null;
	}

	public void deleteCache(String key) {
		if (mController != null) {
			mController.deleteData(key);
		}
	}

	public void clearAllCache() {
		if (mController != null) {
			mController.clearAllData();
		}
	}

	public void setCacheTTlTime(String key, long time) {
		try {
			Configuration.getConfiguration().savePreference(SPDATACACHE, key, time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long getCacheTTLTime(String key) {
		return Configuration.getConfiguration().getPreference(SPDATACACHE, key, 0l);
	}

	/**
	 * The stored value is compared as an absolute time in milliseconds. A key with no stored time
	 * reads as 0 and so counts as expired.
	 */
	public boolean isExpire(String key) {
		long time = getCacheTTLTime(key);
		return time <= System.currentTimeMillis();
	}

}
