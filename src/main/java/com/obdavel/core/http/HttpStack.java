/*
 * Contract for executing a request and returning its typed response.
 */
package com.obdavel.core.http;

/**
 * 客户端需要与服务器端交互时,所有网络请求的顶层接口
 */
public interface HttpStack {
	
    public <T> Response<T> performRequest(Request<T> request)
            throws Exception;
}
