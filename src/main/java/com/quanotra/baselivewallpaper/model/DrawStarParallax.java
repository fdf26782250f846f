/*
 * Star mode whose background moves with a sensor-driven matrix. It overrides the updateMatrix hook
 * that DrawStars.draw calls between save and restore, so only the background is transformed and
 * the stars are not. start registers the sensor and then recenters the view through
 * DrawStars.start. stop clears the Handler and discards the sensor.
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

public class DrawStarParallax extends DrawStars {

    public DrawStarParallax(Context c, KenBurnsView mImgView, Handler mCurHandler, ArrayList<Renderable> fishes) {
        super(c, mImgView, mCurHandler, fishes);
    }

    @Override
    public void updateMatrix(Canvas c) {
        // Before the first onMove the matrix is null, and the canvas transform is left as is.
        if (matrix != null) {
            c.setMatrix(matrix);
        }
    }

    @Override
    public void stop() {
        super.stop();
        // super.stop first removes the Handler's pending callbacks; the sensor is then
        // unregistered and nulled so a later start builds a fresh one.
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
                    DrawStarParallax.this.matrix = m;
                }
            };
        }
        // Registration comes before super.start, which resets the view to center-crop.
        sensor.registerSensorManager();
        super.start();
    }


    @Override
    public void setBitmap(Bitmap bm) {
        super.setBitmap(bm);
        // Created here when setBitmap precedes start, so the sensor gets the crop matrix computed
        // by super.setBitmap.
        if (sensor == null) {
            sensor = new SensorChangeUtils(mContext, getmImgView()) {
                @Override
                public void onMove(Matrix m) {
                    super.onMove(m);
                    DrawStarParallax.this.matrix = m;
                }
            };
        }
        sensor.updateMatrix(getMatrixCenterDrop());
    }
}
