/*
 * Generic holder for one parsed server answer: data holds a single T, dataList a list of T, and
 * page the paging data. status is an Integer, so it stays null when never set. The setters store
 * values as given.
 */
package com.obdavel.live.sdk.core.netwock;

import java.util.List;

/**
 * A parsed answer: its status, one object or a list, and its paging data.
 */
public class ResultData<T> {

    private Integer status;

    private T data;

    private List<T> dataList;

    private Page page;

    private String forumData;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public String getForumData() {
        return forumData;
    }
}
