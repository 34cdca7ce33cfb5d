package com.obdavel.live.sdk.core.utils.viewparse;

import android.app.Activity;

/**
 * 布局模板解析器
 * An Activity gets its layout from getLayoutId(), then initView, initData,
 * setListener and loadData run in that order. Objects that are not IViewOperater are skipped.
 */
public class AnnotationViewParser implements AnnotationParser {

    @Override
    public void parse(Object context) {
        if (!(context instanceof IViewOperater)) {
            return;
        }
        IViewOperater operater = (IViewOperater) context;
        if (context instanceof Activity) {
            ((Activity) context).setContentView(operater.getLayoutId());
        }
        operater.initView();
        operater.initData();
        operater.setListener();
        operater.loadData();
    }

    @Override
    public void parse(Object context, String path) {

    }
}
