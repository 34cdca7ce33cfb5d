/*
 * Cache controller holding string entries in a logger store. It only supplies the store and keeps
 * every other behaviour of the base controller.
 */
package com.obdavel.core.datacache.impl;

import com.obdavel.core.datacache.ACacheController;
import com.obdavel.core.security.StoreSecurity;
import com.obdavel.core.store.impl.LoggerStore;

public class CacheLogerController extends ACacheController<String,LoggerStore> {

	public CacheLogerController(String path, StoreSecurity security) {
		super(path, security);
	}

	@Override
	public LoggerStore initCoreStore(String path, StoreSecurity security) {
		return new LoggerStore(path, security);
	}


}
