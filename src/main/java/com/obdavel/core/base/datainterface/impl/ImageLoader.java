/*
 * Static entry points that each build an ImageGetDao for a view and URL and start it at once with
 * asyncDoAPI, returning nothing to the caller. The twelve getBitmap overloads fall into three
 * groups by mask: none, passed on as mask id -1; a drawable id; or a Bitmap. Within each group the
 * overloads without showDef pass false, and an extra int[] or boolean argument is forwarded
 * through setSize or setDontCut before the request starts.
 */
package com.obdavel.core.base.datainterface.impl;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageLoader {


    // 根据传入ImageView控件获取网络图片并将其显示在当前控件上
    public static void getBitmap(ImageView imageView, String imageUrl) {
        // Each call makes a fresh ImageGetDao, so nothing is shared between calls here.
        ImageGetDao dao = new ImageGetDao(imageView, imageUrl, -1 , false);
        dao.asyncDoAPI();
    }

    public static void getBitmap(ImageView imageView, String imageUrl , boolean showDef) {
        ImageGetDao dao = new ImageGetDao(imageView, imageUrl, -1 , showDef);
        dao.asyncDoAPI();
    }

    // 根据传入ImageView控件获取网络图片并将其显示在当前控件上
    public static void getBitmap(ImageView imageView, String imageUrl , boolean showDef , int[] options) {
        ImageGetDao dao = new ImageGetDao(imageView, imageUrl, -1 , showDef);
        // setSize runs before asyncDoAPI so the options are in place when the request starts; the
        // array is passed as given, null included.
        dao.setSize(options);
        dao.asyncDoAPI();
    }

    // 根据传入ImageView控件获取网络图片并将其显示在当前控件上
    public static void getBitmap(ImageView imageView, String imageUrl , boolean showDef , boolean dontCut) {
        ImageGetDao dao = new ImageGetDao(imageView, imageUrl, -1 , showDef);
        dao.setDontCut(dontCut);
        dao.asyncDoAPI();
    }

    /**
     * Passing -1 here as maskDrawbleId gives the same arguments as the two-argument overload.
     */
    public static void getBitmap(ImageView imageView, String imageUrl, int maskDrawbleId) {
        ImageGetDao dao = new ImageGetDao(imageView, imageUrl, maskDrawbleId , false);
        dao.asyncDoAPI();
    }

    public static void getBitmap(ImageView imageView, String imageUrl, int maskDrawbleId , boolean showDef) {
        ImageGetDao dao = new ImageGetDao(imageView, imageUrl, maskDrawbleId , showDef);
        dao.asyncDoAPI();
    }

    public static void getBitmap(ImageView imageView, String imageUrl, int maskDrawbleId , boolean showDef , int[] options) {
        ImageGetDao dao = new ImageGetDao(imageView, imageUrl, maskDrawbleId , showDef);
        dao.setSize(options);
        dao.asyncDoAPI();
    }

    public static void getBitmap(ImageView imageView, String imageUrl, int maskDrawbleId  , boolean showDef  , boolean dontCut) {
        ImageGetDao dao = new ImageGetDao(imageView, imageUrl, maskDrawbleId , showDef);
        dao.setDontCut(dontCut);
        dao.asyncDoAPI();
    }

    /**
     * The Bitmap goes to a separate ImageGetDao constructor from the drawable-id overloads.
     */
    public static void getBitmap(ImageView imageView, String imageUrl, Bitmap maskBitmap) {
        ImageGetDao dao = new ImageGetDao(imageView, imageUrl, maskBitmap , false);
        dao.asyncDoAPI();
    }

    public static void getBitmap(ImageView imageView, String imageUrl, Bitmap maskBitmap , boolean showDef) {
        ImageGetDao dao = new ImageGetDao(imageView, imageUrl, maskBitmap , showDef);
        dao.asyncDoAPI();
    }

    public static void getBitmap(ImageView imageView, String imageUrl, Bitmap maskBitmap , boolean showDef , int[] options) {
        ImageGetDao dao = new ImageGetDao(imageView, imageUrl, maskBitmap , showDef);
        dao.setSize(options);
        dao.asyncDoAPI();
    }

    public static void getBitmap(ImageView imageView, String imageUrl, Bitmap maskBitmap , boolean showDef  , boolean dontCut) {
        ImageGetDao dao = new ImageGetDao(imageView, imageUrl, maskBitmap , showDef);
        dao.setDontCut(dontCut);
        dao.asyncDoAPI();
    }

}
