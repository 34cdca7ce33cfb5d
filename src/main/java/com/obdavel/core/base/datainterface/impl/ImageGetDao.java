package com.obdavel.core.base.datainterface.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.obdavel.core.base.datainterface.CacheLoad;
import com.obdavel.core.base.image.AbstractImageDownloaderDao;
import com.obdavel.core.cache.CacheEntry;
import com.obdavel.core.thread.impl.HttpActionProxy;

import java.util.HashMap;

/**
 * Loads one image (http or "file:") for ImageLoader and shows it in the ImageView: the bitmap is
 * decoded, sized and masked on the download thread and set on the view on the main thread.
 */
public class ImageGetDao extends AbstractImageDownloaderDao<Bitmap> {
    // 加载中显示的默认图
    private static final int DEFAULT_COLOR = Color.LTGRAY;

    private final ImageView mImageView;
    private final int mMaskDrawbleId;
    private final Bitmap mMaskBitmap;
    private final boolean mShowDef;
    private int[] mSize;
    private boolean mDontCut;
    private volatile Bitmap mBitmap;

    /**
     * @param maskDrawbleId drawable whose alpha shapes the image; -1 = no mask
     */
    public ImageGetDao(ImageView view, String imageUrl, int maskDrawbleId, boolean showDef) {
        this(view, imageUrl, maskDrawbleId, null, showDef);
    }

    /**
     * @param maskBitmap bitmap whose alpha shapes the image; null = no mask
     */
    public ImageGetDao(ImageView view, String imageUrl, Bitmap maskBitmap, boolean showDef) {
        this(view, imageUrl, -1, maskBitmap, showDef);
    }

    private ImageGetDao(ImageView view, String imageUrl, int maskDrawbleId, Bitmap maskBitmap, boolean showDef) {
        super(imageUrl);
        mImageView = view;
        mMaskDrawbleId = maskDrawbleId;
        mMaskBitmap = maskBitmap;
        mShowDef = showDef;
    }

    /**
     * Target size {width, height} of the shown bitmap.
     */
    public void setSize(int[] options) {
        mSize = options;
    }

    /**
     * true: the whole image is scaled to the target size; false: it is center-cropped to the
     * target's aspect first.
     */
    public void setDontCut(boolean dontCut) {
        mDontCut = dontCut;
    }

    @Override
    protected void _onTaskBegin() {
        if (mShowDef) {
            mImageView.setImageDrawable(new ColorDrawable(DEFAULT_COLOR));
        }
        super._onTaskBegin();
    }

    @Override
    public void onDoInBackgroundProcess(HttpActionProxy proxy, HashMap<String, String> status) {
        if (isServerDataError(status)) {
            return;
        }
        CacheEntry entry = proxy.getCacheEntry();
        if (entry == null || entry.data == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
        if (bitmap == null) {
            return;
        }
        Bitmap mask = mMaskBitmap;
        if (mask == null && mMaskDrawbleId != -1) {
            mask = toBitmap(mImageView.getResources().getDrawable(mMaskDrawbleId), bitmap);
        }
        // Target size: the size options, else the mask's own size, else the image as it is.
        if (mSize != null && mSize.length >= 2 && mSize[0] > 0 && mSize[1] > 0) {
            bitmap = fit(bitmap, mSize[0], mSize[1]);
        } else if (mask != null) {
            bitmap = fit(bitmap, mask.getWidth(), mask.getHeight());
        }
        if (mask != null) {
            bitmap = applyMask(bitmap, mask);
        }
        mBitmap = bitmap;
    }

    private static Bitmap toBitmap(Drawable drawable, Bitmap image) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : image.getWidth();
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : image.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(out));
        return out;
    }

    private Bitmap fit(Bitmap src, int width, int height) {
        if (!mDontCut) {
            // Cut the largest centered part with the target's aspect.
            int w = src.getWidth();
            int h = src.getHeight();
            if ((long) w * height > (long) h * width) {
                w = Math.max(1, (int) ((long) h * width / height));
            } else {
                h = Math.max(1, (int) ((long) w * height / width));
            }
            src = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
        }
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * Keeps the image only where the mask, stretched over it, is opaque (its alpha times the
     * mask's alpha).
     */
    private static Bitmap applyMask(Bitmap src, Bitmap mask) {
        int w = src.getWidth();
        int h = src.getHeight();
        if (mask.getWidth() != w || mask.getHeight() != h) {
            mask = Bitmap.createScaledBitmap(mask, w, h, true);
        }
        int[] pixels = new int[w * h];
        int[] alphas = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        mask.getPixels(alphas, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int alpha = Color.alpha(pixels[i]) * Color.alpha(alphas[i]) / 255;
            pixels[i] = (alpha << 24) | (pixels[i] & 0xffffff);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    @Override
    protected void _onTaskEnd() {
        if (mBitmap != null) {
            mImageView.setImageBitmap(mBitmap);
        }
        super._onTaskEnd();
    }

    @Override
    protected CacheLoad buildCacheLoader() {
        // Images are read afresh each time.
        return null;
    }

    @Override
    public void isRequestCache(boolean isRequestCache) {
    }

    @Override
    public void isCacheData(boolean isCacheData) {
    }
}
