/*
 * Rain mode whose background follows a sensor-driven matrix. onMove stores the matrix in the
 * inherited field, which DrawRain.draw applies before the background. start registers the sensor
 * and then loads the overlay through DrawRain.start. stop drops the overlay, then unregisters and
 * discards the sensor.
 */
package com.quanotra.baselivewallpaper.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;

import com.quanotra.baselivewallpaper.KenBurnsView;

import java.util.ArrayList;

import ixdalor.Renderable;
import ixdalor.SensorChangeUtils;

public class DrawRainParallax extends DrawRain {
    public DrawRainParallax(Context c, KenBurnsView mImgView, Handler mCurHandler, ArrayList<Renderable> _fishes) {
        super(c, mImgView, mCurHandler, _fishes);
    }

    @Override
    public void draw(Canvas c, float xOffset, float yOffset) {
        super.draw(c, xOffset, yOffset);
    }


    @Override
    public void stop() {
        // The parent's stop runs first, so the overlay is dropped even when no sensor exists.
        super.stop();
        if (sensor != null) {
            sensor.unregisterSensorManager();
            sensor = null;
        }
    }

    private SensorChangeUtils sensor;

    @Override
    public void start() {
        if (sensor == null) {
            sensor = new SensorChangeUtils(mContext, getmImgView()) {
                @Override
                public void onMove(Matrix m) {
                    super.onMove(m);
                    DrawRainParallax.this.matrix = m;
                }
            };
        }

        // super.start must also run, or draw would find no overlay bitmap.
        sensor.registerSensorManager();
        super.start();
    }

    @Override
    public void setBitmap(Bitmap bm) {
        super.setBitmap(bm);
        // setBitmap can come before start, so the sensor is created here if needed and given the
        // current crop matrix.
        if (sensor == null) {
            sensor = new SensorChangeUtils(mContext, getmImgView()) {
                @Override
                public void onMove(Matrix m) {
                    super.onMove(m);
                    DrawRainParallax.this.matrix = m;
                }
            };
        }
        sensor.updateMatrix(getMatrixCenterDrop());
    }
}
