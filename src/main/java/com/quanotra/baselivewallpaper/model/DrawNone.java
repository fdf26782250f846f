/*
 * Static mode: each frame clears the canvas and draws the bitmap translated by the offsets. start
 * does nothing, and stop removes every pending callback and message from the shared Handler.
 */
package com.quanotra.baselivewallpaper.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;

import com.quanotra.baselivewallpaper.KenBurnsView;

public class DrawNone extends BaseDrawingModel {

    public DrawNone(KenBurnsView mImgView, Handler mCurHandler) {
        super(mImgView, mCurHandler);
    }

    @Override
    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void draw(Canvas c, float xOffset, float yOffset) {
        super.draw(c, xOffset, yOffset);
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        renderBackground2(c, xOffset, yOffset);
    }


    @Override
    public void start() {
    }

    @Override
    public long getFps() {
        // 300000 ms, the same value as TIME_FREQUENCY_CHANGE_WALL.
        return 5 * 60 * 1000;
    }
}
