package com.obdavel.core.base.datainterface;

/**
 * One request to the server: parameters go in, the answer comes back to a BaseLoadListener.
 */
public interface IDao<T> {

    enum ResultType {
        SUCCESS
    }

    void asyncDoAPI();

    void setCacheTTL(long ttl);

    void taskCancel();

    void needVerifyKey(boolean isNeed);

    /**
     * true: the body is passed through impl.SecurityUtils.decodeResponse before parsing.
     */
    void needDecodeResponse(boolean needDecode);

    void registerListener(BaseLoadListener listener);

    void unRegisterListener(BaseLoadListener listener);

    void setRetryCount(int retryCount);

    void isDontLoadFromCache(boolean dontLoadFromCache);

    void setNoCache();

    /**
     * true: answer from a saved entry while its TTL lasts.
     */
    void isRequestCache(boolean isRequestCache);

    /**
     * true: save the answer for later requests.
     */
    void isCacheData(boolean isCacheData);
}
