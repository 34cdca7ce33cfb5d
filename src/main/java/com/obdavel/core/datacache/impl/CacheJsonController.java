/*
 * Caches objects through a JSON-backed store, loading values either untyped or as a requested
 * class.
 */
package com.obdavel.core.datacache.impl;

import com.obdavel.core.datacache.ACacheController;
import com.obdavel.core.security.StoreSecurity;
import com.obdavel.core.store.impl.JsonStore;

public class CacheJsonController extends ACacheController<Object,JsonStore>  {

	public CacheJsonController(String path, StoreSecurity security) {
		super(path, security);
	}

	@Override
	public JsonStore initCoreStore(String path,StoreSecurity security) {
		return new JsonStore(path, security);
	}

	@Override
	public void updataData(String key, Object target) {
	}

	@Override
	public Object getData(String key) {
		// Starts as an empty string, so this overload returns "" rather than null when there is no
		// store or nothing was loaded.
		Object obj = "";

		if (mStore != null) {
			obj = mStore.load(Object.class, key);
		}
		return obj == null ? "" : obj;
	}

	@Override
	public <U> U getData(String key, Class<U> type) {
		Object obj = null;
		if (mStore != null) {
			obj = mStore.load(type, key);
		}
		// Unlike the untyped overload, this one returns null when nothing is found.
		return (U) obj;
	}

}
