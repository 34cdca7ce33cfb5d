/*
 * Lazily created singleton that drives SDK start-up. initApplication saves the context, builds an
 * InitAppPresenter and registers this object as its listener, and initLive later runs that
 * presenter. The presenter's answer lands in dataResult or errorResult, which set the validation
 * flag and error fields and pass the outcome to the one registered SDKInitListener.
 * initApplication has to run first, because presenter is assigned only there.
 */
package com.obdavel.live.sdk.core;

import android.content.Context;
import android.os.Environment;

import com.obdavel.core.config.Configuration;
import com.obdavel.live.sdk.business.presenter.IBasePresenterLinstener;
import com.obdavel.live.sdk.business.presenter.InitAppPresenter;
import com.obdavel.live.sdk.core.netwock.Page;

import java.io.File;

public class MZSDKInitManager implements IBasePresenterLinstener, IMZSDKInitManager {
    private static final String TAG = MZSDKInitManager.class.getSimpleName();

    private int errorCode;
    private String errorContent;

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public boolean isPassValidation() {
        return isPassValidation;
    }

    @Override
    public String getErrorContent() {
        return errorContent;
    }

    private boolean isPassValidation = false;


    /**
     * Creates the instance on the first call and returns that same one afterwards; callers see it
     * only through the interface type.
     */
    public static IMZSDKInitManager getInstance() {
        if (mAppInitManager == null) {
            mAppInitManager = new MZSDKInitManager();

        }
        return mAppInitManager;
    }

    public static String currentUserNick = "";

    private static IMZSDKInitManager mAppInitManager;


    private Context mContext;

    @Override
    public void initSupport() {
    }

    @Override
    public void initApplication(Context context) {
        mContext = context;
        presenter = new InitAppPresenter();
        // The context is read back through getInstance(), so it equals mContext only when this
        // method runs on the singleton.
        presenter.initPresenter(getInstance().getContext());
        presenter.registerListener(this);
        // Downloaded images go under obdavel/downloadImg on external storage.
        Configuration.getConfiguration().setPublicBasePath(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "obdavel/downloadImg");
    }


    @Override
    public void initCoreModule() {
        initSQLite();
    }


    private void LocalCommonDataInit() {

    }


    private void initExceptionManager() {

    }

    @Override
    public void initUmeng() {

    }

    @Override
    public void initZhuge() {

    }


    @Override
    public void initDaemon() {
    }

    @Override
    public void initNotification() {

    }

    @Override
    public void initDriveStorage() {

    }

    @Override
    public void initError() {

    }

    @Override
    public void initCache() {

    }

    @Override
    public void initSQLite() {
        LocalCommonDataInit();
    }


    @Override
    public void coreInit() {

    }

    private InitAppPresenter presenter;

    @Override
    public void initLive() {
        // presenter is null until initApplication has run, so calling this first throws
        // NullPointerException.
        presenter.onExecute();
    }

    @Override
    public Context getContext() {
        return mContext;
    }


    @Override
    public void dataResult(Object data, Page page, int id) {
        // Earlier errorCode and errorContent are not cleared here, and the listener receives only
        // the id, not the data or page.
        isPassValidation = true;
        if (mInitListener != null) {
            mInitListener.dataResult(id);
        }
    }

    @Override
    public void errorResult(int code, String errorContent) {
        // A refusal keeps validation failed; getErrorCode and getErrorContent tell why.
        isPassValidation = false;
        this.errorContent = errorContent;
        this.errorCode = code;
        if (mInitListener != null) {
            mInitListener.errorResult(code, errorContent);
        }
    }

    private SDKInitListener mInitListener;


    @Override
    public void registerInitListener(SDKInitListener listener) {
        // Only one listener is kept: a new call replaces the old one, and null stops callbacks
        // because both result methods check for it.
        this.mInitListener = listener;
    }
}
