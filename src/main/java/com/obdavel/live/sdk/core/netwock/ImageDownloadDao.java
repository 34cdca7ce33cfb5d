/*
 * Image download task that, when its background step runs, stores the proxy's URL and URL cache
 * key in one ResultImageData for getUrl and getUri to read.
 */
package com.obdavel.live.sdk.core.netwock;

import com.obdavel.core.base.datainterface.CacheLoad;
import com.obdavel.core.base.image.AbstractImageDownloaderDao;
import com.obdavel.core.thread.impl.HttpActionProxy;
import com.obdavel.live.sdk.business.dto.ResultImageData;

import java.util.HashMap;

/**
* @Description: 网络图片加载异步网络请求类，取网络请求的数据
*
*/

public class ImageDownloadDao extends AbstractImageDownloaderDao {
	// 接口返回数据对象
	private ResultImageData mData;

	public ImageDownloadDao(String taskid) {
		super(taskid);
		mData = new ResultImageData();
	}

	@Override
	public void onDoInBackgroundProcess(HttpActionProxy proxy,
			HashMap<String, String> exeObj) {
		// With a null proxy nothing is recorded, and the getters keep returning what the
		// ResultImageData created in the constructor holds.
		if (proxy != null) {
			mData.setUrl(proxy.getUrl());
			mData.setUri(proxy.getUrlCacheKey());
		}
	}

	public String getUrl() {
		return mData.getUrl();
	}

	public String getUri() {
		return mData.getUri();
	}

	@Override
	protected CacheLoad buildCacheLoader() {
		return null;
	}

	@Override
	public void isRequestCache(boolean b) {
		
	}

	@Override
	public void isCacheData(boolean b) {
		
	}
}
