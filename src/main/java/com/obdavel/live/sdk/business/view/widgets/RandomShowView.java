/*
 * Draws a text watermark at a random point inside a bounded area and moves it on a timer. A
 * Runnable, started once on a helper thread at construction, invalidates the view and re-posts
 * itself through a Handler. Each redraw makes onDraw pick a new position. Attaching to a window
 * restarts the posting loop and detaching stops it. setData supplies the text, the area and the
 * period, and setShow decides whether ticks redraw.
 */
package com.obdavel.live.sdk.business.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.obdavel.live.sdk.core.utils.DensityUtil;

import java.util.Random;

public class RandomShowView extends View {

    private String content = "";
    private int sx = 1;
    private int sy = 1;
    private int rx;
    private int ry;
    private Paint mPaint;
    private Handler mHandler;
    private Thread mThread;
    private Runnable mRefreshTask;
    private long delayMillis;
    private boolean is_Show = true;

    public RandomShowView(Context context) {
        super(context);
        initData();
    }

    public RandomShowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public RandomShowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    //初始化
    public void initData(){
        mPaint = new Paint();
        mHandler = new Handler();
        mRefreshTask = new Runnable() {
            @Override
            public void run() {
                refresh();
            }
            public void refresh(){
                if(is_Show){
                    RandomShowView.this.invalidate();
                }
                // A zero period, which is the default, falls back to 10000 ms, so the view redraws
                // every ten seconds unless the four-argument setData sets another period.
                mHandler.postDelayed(this, delayMillis == 0?10000:delayMillis);
            }
        };
        mThread = new Thread(mRefreshTask);
        mThread.start();
    }

    public void setData(String content, int sx, int sy){
        // No redraw is requested here, so the new text and area appear on the next tick.
        this.content = content;
        this.sx = sx;
        this.sy = sy;
    }

    public void setData(String content, int sx, int sy, long delayMillis){
        this.content = content;
        this.sx = sx;
        this.sy = sy;
        this.delayMillis = delayMillis;
    }

    //是否显示水印
    public void setShow(boolean show) {
        // False only skips the invalidate call; the posting loop keeps running and resumes
        // redrawing once this is set back to true.
        is_Show = show;
    }

    //让水印在一定的区域内随机显示
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero or negative bound skips drawing entirely, because Random.nextInt needs a positive
        // bound.
        if(mPaint != null && sx > 0 && sy > 0){
            // The offset of 50 keeps the text away from the top and left edges: with sx of 200, rx
            // falls between 50 and 249.
            rx = new Random().nextInt(sx) + 50;
            ry = new Random().nextInt(sy) + 50;

            mPaint.setColor(0xb3b8b8b8);
            mPaint.setStrokeWidth(1);
            mPaint.setTextSize(DensityUtil.dip2px(getContext(), 12));
            mPaint.setAntiAlias(true);
            // The text is drawn twice at the same point, first in translucent grey and then in
            // half-transparent white on top of it.
            canvas.drawText(content, rx, ry, mPaint);
            //画文字
            mPaint.setColor(0x80ffffff);
            mPaint.setStrokeWidth(0);
            mPaint.setAntiAlias(true);
            canvas.drawText(content, rx, ry, mPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the refresh loop that a detach stopped, never running two at once.
        mHandler.removeCallbacks(mRefreshTask);
        mHandler.post(mRefreshTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mRefreshTask);
    }
}
