/*
 * Draws each frame by rendering the KenBurnsView itself into the wallpaper canvas. start resets
 * and resumes the view and hooks the draw callback into it. stop pauses the view, sets center-crop
 * scaling and removes the callback.
 */
package com.quanotra.baselivewallpaper.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.widget.ImageView;

import com.quanotra.baselivewallpaper.KenBurnsView;

public class DrawKenburn extends BaseDrawingModel {

    public DrawKenburn(KenBurnsView mImgView, Handler mCurHandler) {
        super(mImgView, mCurHandler);
    }

    @Override
    public void draw(Canvas c, float xOffset, float yOffset) {
        super.draw(c, xOffset, yOffset);
        // CLEAR mode wipes the previous frame to transparent before the view draws.
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        renderBackground(c, xOffset, yOffset);
    }

    @Override
    public void stop() {
        getmImgView().pause();
        getmImgView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        getmImgView().setOnDrawCallback(null);
    }

    @Override
    public void start() {
        getmImgView().reset();
        getmImgView().setOnDrawCallback(getmDrawCallBack());
        getmImgView().resume();
        // Runs the callback once right away, so a frame is requested without waiting for the view.
        if (getmDrawCallBack() != null) getmDrawCallBack().run();
    }

    @Override
    public long getFps() {
        return 999999999999999900L;
    }
}
