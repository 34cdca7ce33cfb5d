package com.obdavel.live.sdk.core.utils.viewparse;

/**
 *
 * 布局模板,初始化数据,设置监听,加载数据
 *
 */
public interface IViewOperater {

    /**
     * 初始化view
     */
    void initView();

    /**
     * 初始化data
     */
    void initData();

    /**
     * 设置监听
     */
    void setListener();

    /**
     * 加载数据
     */
    void loadData();

    /**
     * 返回布局资源id
     *
     * @return
     */
    int getLayoutId();
}
