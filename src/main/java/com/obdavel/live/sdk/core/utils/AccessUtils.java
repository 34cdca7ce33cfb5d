/*
 * Keeps action-id constants of the form Module:action and a lazily created shared instance whose
 * hasAccess overloads answer permission checks. The Activity-only overload asks the
 * single-argument one about INVITECONTEST_CREATE_PAY and, when that denies, calls showQiYeDialog
 * before returning false.
 */
package com.obdavel.live.sdk.core.utils;

import android.app.Activity;
import android.content.Context;

public class AccessUtils {
    public static String EnCodeTwo = "ikdfghki";

    public static final String CAHNNEL_LIST = "Channel:channellist";
    public static final String BEAUTY_START = "Webinar:beautystart";
    public static final String LIVE_HOST = "Live:host";
    public static final String ADD_CATEGORY =   "Members:addcategory";
    public static final String WEBINAR_START = "Webinar:start";
    public static final String ADVANCE_ADD = "Advance:add";
    public static final String RECORD_SHOW = "Record:show";
    public static final String RECORD_SET_DEFAULT = "Record:setDefault";
    public static final String INVITECONTEST_CREATE_PAY = "Invitecontest:createPay";
    public static final String PRODUCTEXTEN_LIST = "Productexten:list";
    public static final String STORT_SAVE = "Store:save";




    private static AccessUtils instance = null;

    private AccessUtils() {
    }

    public static AccessUtils getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops a thread
        // that waited on the lock from building a second instance.
        if (instance == null) {
            synchronized (AccessUtils.class) {
                if (instance == null) {
                    instance = new AccessUtils();
                }
            }
        }
        return instance;
    }


    //permission lookup is disabled: always denies
    public boolean hasAccess(String actionId) {
        return false;
    }

    //permission check is disabled: always grants
    public boolean hasAccess(Activity mActivity, String actionId) {
        return true;
    }

    public boolean hasAccess(Activity mActivity) {
        // Since hasAccess(String) returns false for every id, this branch runs on each call and
        // this overload returns false.
        if (!hasAccess(INVITECONTEST_CREATE_PAY)) {
            showQiYeDialog(mActivity);
            return false;
        }
        return true;
    }

    private void showChuangkeDialog(Context context) {
    }

    private void showQiYeDialog(Context context) {
    }
}
