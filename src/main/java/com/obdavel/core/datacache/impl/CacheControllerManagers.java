/*
 * Keeps one cache controller per hard cache type, in a map keyed by the type's string value,
 * reached through a lazily created shared instance. Each data call looks up the controller for its
 * type and forwards to it. With no controller registered for that type, writes do nothing and
 * reads return null. Expiry times are kept apart from the controllers, in configuration
 * preferences grouped by the type's value.
 */
package com.obdavel.core.datacache.impl;

import com.obdavel.core.config.Configuration;
import com.obdavel.core.datacache.HardCacheType;
import com.obdavel.core.datacache.ICacheController;
import com.obdavel.core.store.Store;

import java.util.HashMap;

public class CacheControllerManagers {

	private static CacheControllerManagers INSTANCE = null;

	/**
	 * Keyed by type.Value(), so registering again for the same type replaces the earlier
	 * controller.
	 */
	private HashMap<String, ICacheController> mControllers = new HashMap<String, ICacheController>();

	private CacheControllerManagers() {
	}

	public static synchronized CacheControllerManagers getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CacheControllerManagers();
		}
		return INSTANCE;
	}

	public <O, T extends Store<O>> void putCoreCacheController(HardCacheType type, ICacheController<O, T> controller) {
		if (controller != null && mControllers != null) {
			mControllers.put(type.Value(), controller);
		}
	}

	public void removeCoreCacheController(HardCacheType type) {
		if (mControllers != null) {
			if (mControllers.containsKey(type.Value())) {
				mControllers.remove(type.Value());
			}
		}
	}

	public String getCacheControllerPath(HardCacheType type) {
		// With a base path B and a type value V the result is B/V/, giving each type its own
		// folder.
		return Configuration.getConfiguration().getPublicBasePath() + "/" + type.Value() + "/";
	}

	public void initJsonCoreCaccheController() {
		// Registers a JSON controller for the JSON type with no store security, stored under that
		// type's folder.
		putCoreCacheController(HardCacheType.JSONTYPE, new CacheJsonController(getCacheControllerPath(HardCacheType.JSONTYPE), null));
	}

	public void cacheData(HardCacheType type, String key, Object target) {
		if (mControllers != null) {
			ICacheController controller = mControllers.get(type.Value());
			if (controller != null) {
				controller.saveData(key, target);
			}
		}
	}

	/**
	 * 交由对应类型的控制器更新已缓存的数据
	 */
	public void updataCache(HardCacheType type, String key, Object target) {
		if (mControllers != null) {
			ICacheController controller = mControllers.get(type.Value());
			if (controller != null) {
				controller.updataData(key, target);
			}
		}
	}

	public Object getCacheData(HardCacheType type, String key) {
		if (mControllers != null) {
			ICacheController controller = mControllers.get(type.Value());
			if (controller != null) {
				return controller.getData(key);
			}
		}
		return null;
	}

	public <U> U getCacheData(HardCacheType type, String key, Class<U> targetType) {
		if (mControllers != null) {
			ICacheController controller = mControllers.get(type.Value());
			if (controller != null) {
				return (U) controller.getData(key, targetType);
			}
		}
		return null;
	}

	public void deleteCache(HardCacheType type, String key) {
		if (mControllers != null) {
			ICacheController controller = mControllers.get(type.Value());
			if (controller != null) {
				controller.deleteData(key);
			}
		}
	}

	public void clearAllCache(HardCacheType type) {
		if (mControllers != null) {
			ICacheController controller = mControllers.get(type.Value());
			if (controller != null) {
				controller.clearAllData();
			}
		}
	}

	public void setCacheTTlTime(HardCacheType type, String key, long time) {
		try {
			// Failures are printed and swallowed, so callers get no signal that the time was not
			// saved.
			Configuration.getConfiguration().savePreference(type.Value(), key, time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long getCacheTTLTime(HardCacheType type, String key) {
		return Configuration.getConfiguration().getPreference(type.Value(), key, 0l);
	}

	/**
	 * Treats the stored value as an absolute millisecond time. A key with no stored time reads as
	 * 0 and is therefore already expired.
	 */
	public boolean isExpire(HardCacheType type, String key) {
		long time = getCacheTTLTime(type, key);
		return time <= System.currentTimeMillis();
	}

}
