/*
 * Forwards view clicks and adapter item clicks to methods on a target object, found by name
 * through reflection. Call click(name) or onItemClick(name) first to find and store the handler,
 * after which the matching callback invokes it with the event's arguments. getDeclaredMethod only
 * matches methods declared on the target's own class, and setAccessible lets private ones be
 * called.
 */
package com.obdavel.live.sdk.core.utils.viewparse;

import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Method;

/**
 * 控件事件反射代理
 */
public class OnEventListener implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Object obj;
    private Method clickMethod;
    private Method onItemClickMethod;

    public OnEventListener(Object obj) {
        this.obj = obj;
    }

    public void onClick(View view) {
        try {
            // If click was never called or its lookup failed, clickMethod is null and the
            // exception is only printed.
            clickMethod.invoke(obj, view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void click(String name) {
        try {
            clickMethod = obj.getClass().getDeclaredMethod(name, View.class);
            clickMethod.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            onItemClickMethod.invoke(obj, parent, view, position, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onItemClick(String name) {
        try {
            // The handler must take exactly (AdapterView, View, int, long), with primitive int and
            // long.
            onItemClickMethod = obj.getClass().getDeclaredMethod(name,
                    new Class[]{AdapterView.class, View.class, int.class, long.class});
            onItemClickMethod.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
