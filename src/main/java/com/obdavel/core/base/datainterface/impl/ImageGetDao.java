package com.obdavel.core.base.datainterface.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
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
        Drawable mask = null;
        if (mMaskBitmap != null) {
            mask = new BitmapDrawable(mImageView.getResources(), mMaskBitmap);
        } else if (mMaskDrawbleId != -1) {
            mask = mImageView.getContext().getDrawable(mMaskDrawbleId);
        }
        // Target size: the size options, else the mask's own size, else the image as it is.
        int width = 0;
        int height = 0;
        if (mSize != null && mSize.length >= 2 && mSize[0] > 0 && mSize[1] > 0) {
            width = mSize[0];
            height = mSize[1];
        } else if (mask != null && mask.getIntrinsicWidth() > 0 && mask.getIntrinsicHeight() > 0) {
            width = mask.getIntrinsicWidth();
            height = mask.getIntrinsicHeight();
        }
        if (width > 0) {
            bitmap = fit(bitmap, width, height);
        }
        if (mask != null) {
            bitmap = applyMask(bitmap, mask);
        }
        mBitmap = bitmap;
    }

    private Bitmap fit(Bitmap src, int width, int height) {
        Rect from = new Rect(0, 0, src.getWidth(), src.getHeight());
        if (!mDontCut) {
            // Cut the largest centered part with the target's aspect.
            if ((long) src.getWidth() * height > (long) src.getHeight() * width) {
                int w = (int) ((long) src.getHeight() * width / height);
                from.left = (src.getWidth() - w) / 2;
                from.right = from.left + w;
            } else {
                int h = (int) ((long) src.getWidth() * height / width);
                from.top = (src.getHeight() - h) / 2;
                from.bottom = from.top + h;
            }
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, from, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /**
     * Keeps the image only where the mask, stretched over it, is opaque.
     */
    private Bitmap applyMask(Bitmap src, Drawable mask) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        mask.setBounds(0, 0, src.getWidth(), src.getHeight());
        mask.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, paint);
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
