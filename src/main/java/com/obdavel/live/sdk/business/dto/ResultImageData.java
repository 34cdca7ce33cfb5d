package com.obdavel.live.sdk.business.dto;

/**
 * What ImageDownloadDao records of one image download: the image url and its cache key (uri).
 */
public class ResultImageData {
    private String url;
    private String uri;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
