/*
 * Base class for the wallpaper's drawing modes. Subclasses implement start, stop and getFps, and
 * call super.draw at the start of each frame; it runs the auto-change callback once the set
 * interval has passed. setBitmap stores the image and computes a center-crop matrix from the
 * view's current size. renderBackground, renderBackground1 and renderBackground2 give subclasses
 * three ways to paint the background. setBitmap, setAutoChangeWallpaper and a due auto change each
 * reset a shared timestamp, so the interval counts from the latest of these.
 */
package com.quanotra.baselivewallpaper.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;

import com.quanotra.baselivewallpaper.KenBurnsView;
import com.quanotra.baselivewallpaper.utils.MiscUtils;

public abstract class BaseDrawingModel {
    private KenBurnsView mImgView;
    private Matrix mMatrixCenterDrop;
    protected Bitmap mImgBitmap;
    protected Handler mHandler;
    private Runnable mCbAutoChangeWalls;
    private Runnable mDrawCallBack;

    protected Matrix matrix;

    public BaseDrawingModel(KenBurnsView mImgView, Handler mCurHandler) {
        this.mImgView = mImgView;
        this.mHandler = mCurHandler;
    }

    /**
     * Render the surface
     */
    public void draw(Canvas c, float xOffset, float yOffset) {
        MiscUtils.logcatResult("is auto change wallpaper " + mIsAutoChangeWallpaper + " time " + (System.currentTimeMillis() - mLastTimeMillisSetWall));
        // The change fires only when the elapsed time is strictly greater than mTimeChanges. With
        // the default 300000 ms, a frame drawn 300001 ms after the last reset runs the callback,
        // and the timestamp is then reset. If the callback is null, only the timer resets.
        if (mIsAutoChangeWallpaper && (System.currentTimeMillis() - mLastTimeMillisSetWall > mTimeChanges)) {
            if (mCbAutoChangeWalls != null) mCbAutoChangeWalls.run();
            mLastTimeMillisSetWall = System.currentTimeMillis();
        }
    }

    public abstract long getFps();

    public KenBurnsView getmImgView() {
        return mImgView;
    }

    public void setmImgView(KenBurnsView mImgView) {
        this.mImgView = mImgView;
    }

    /**
     * save and restore keep the translation from leaking into later drawing on the same canvas.
     */
    public void renderBackground(Canvas c, float xOffset, float yOffset) {
        c.save();
        c.translate(xOffset, yOffset);
        mImgView.draw(c);
        c.restore();
    }


    /**
     * This variant neither saves nor restores, so the translation stays on the canvas; callers
     * wrap it in save and restore. It needs mImgBitmap to be set.
     */
    public void renderBackground1(Canvas c, float xOffset, float yOffset) {
        c.translate(xOffset, yOffset);
        c.drawBitmap(mImgBitmap, 0, 0, null);
    }

    /**
     * setMatrix replaces the canvas's whole transform with a plain translation, dropping any
     * earlier scale or matrix until restore.
     */
    public void renderBackground2(Canvas c, float xOffset, float yOffset) {
        c.save();
        Matrix mtx = new Matrix();
        mtx.postTranslate(xOffset, yOffset);
        c.setMatrix(mtx);
        c.drawBitmap(mImgBitmap, 0, 0, null);
        c.restore();
    }

    /**
     * Returns the matrix cached by setBitmap, and computes one on the fly only if none is cached.
     */
    public Matrix getMatrixCenterDrop() {
        return mMatrixCenterDrop == null ? getMatrixCenterDrop(mImgBitmap) : mMatrixCenterDrop;
    }

    public Matrix getMatrixCenterDrop(Bitmap bitmap) {
        Matrix matrix1 = new Matrix();
        int iCanvasHeight = getmImgView().getHeight();
        int iCanvasWidth = getmImgView().getWidth();
        int iImageHeight = bitmap.getHeight();
        int iImageWidth = bitmap.getWidth();
        // Compares aspect ratios by cross-multiplying, with no division. Example: a 2000x1000
        // image in a 1080x1920 view gives 2000*1920 > 1080*1000, so this is the wider branch. The
        // scale is 1920/1000 = 1.92, the scaled width is 3840, and xOffset = (1080-3840)*0.5 =
        // -1380.
        if ((iImageWidth * iCanvasHeight) > (iCanvasWidth * iImageHeight)) {
            float xOffset = 0f, yOffset;
            float yScale = ((float) iCanvasHeight) / iImageHeight;
            float xScale = yScale;
            // wider image: scale to the view height, the sides get cropped

            xOffset = (iCanvasWidth - (xScale * iImageWidth)) * 0.5f;
            // center horizontally

            yOffset = 0f;
            // top alignment

            matrix1.setScale(xScale, xScale);
            // Adding 0.5 and casting to int rounds positive offsets, but truncates negative ones
            // toward zero: -1380.4 becomes -1379.
            matrix1.postTranslate((int) (xOffset + 0.5f), (int) (yOffset + 0.5f));
        } else {
            // Equal aspect ratios also land here. Then the scaled height matches the view exactly
            // and yOffset is 0.
            float yScale = ((float) iCanvasWidth) / iImageWidth;
            float xScale = yScale;
            // taller image: scale to the view width, top and bottom get cropped

            float yOffset = (iCanvasHeight - (yScale * iImageHeight)) * 0.5f;
            // vertical center alignment for tall image

            float xOffset = 0f;
            // horizontal left alignment
            matrix1.setScale(xScale, xScale);
            matrix1.postTranslate((int) (xOffset + 0.5f), (int) (yOffset + 0.5f));
        }
        return matrix1;
    }

    public Rect computeRectSource(Bitmap bitmap) {
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public abstract void stop();

    /**
     * When set, the first change waits a full interval from this call, because the setter resets
     * the timestamp.
     */
    private boolean mIsAutoChangeWallpaper = false;

    public boolean isAutoChangeWallpaper() {
        return mIsAutoChangeWallpaper;
    }

    public void setAutoChangeWallpaper(boolean mIsAutoChangeWallpaper) {
        this.mIsAutoChangeWallpaper = mIsAutoChangeWallpaper;
        this.mLastTimeMillisSetWall = System.currentTimeMillis();
    }

    public Runnable getmCbAutoChangeWalls() {
        return mCbAutoChangeWalls;
    }

    public void setmCbAutoChangeWalls(Runnable mCbAutoChangeWalls) {
        this.mCbAutoChangeWalls = mCbAutoChangeWalls;
    }

    private long mLastTimeMillisSetWall = 0;
    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    static final long TIME_FREQUENCY_CHANGE_WALL = 5 * 60 * 1000;
    private long mTimeChanges = TIME_FREQUENCY_CHANGE_WALL;

    public void setmTimeChanges(long mTimeChanges) {
        this.mTimeChanges = mTimeChanges;
    }

    public abstract void start();

    public Runnable getmDrawCallBack() {
        return mDrawCallBack;
    }

    public void setmDrawCallBack(Runnable mDrawCallBack) {
        this.mDrawCallBack = mDrawCallBack;
    }

    /**
     * Each holds 1000 divided by the frame rate, truncated by integer division: 16, 10, 33 and 50
     * ms. Subclasses return these from getFps.
     */
    final int fpsFast = 1000 / 60; //60 fps
    final int fpsSuperFast = 1000 / 100; //100 fps
    final int fpsMedium = 1000 / 30; //30 fps
    final int fpsSlow = 1000 / 20; //20 fps

    /**
     * The crop matrix reflects the view's size at this moment, so it is recomputed only when a new
     * bitmap is set.
     */
    public void setBitmap(Bitmap bm) {
        this.mImgBitmap = bm;
        mMatrixCenterDrop = getMatrixCenterDrop(mImgBitmap);
        mLastTimeMillisSetWall = System.currentTimeMillis();
    }

    public Bitmap getBitmap(Bitmap mImgSchema) {
        return mImgBitmap;
    }

}
