/*
 * Parallax mode: a SensorChangeUtils instance reports a Matrix through onMove, and that matrix is
 * stored in the inherited matrix field. draw applies it before the translated bitmap. setBitmap
 * passes the center-crop matrix to the sensor, and start and stop register and unregister it.
 * setBitmap may run before start, so either one creates the sensor if it is missing.
 */
package com.quanotra.baselivewallpaper.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.Handler;

import com.quanotra.baselivewallpaper.KenBurnsView;
import com.quanotra.baselivewallpaper.utils.MiscUtils;

import ixdalor.SensorChangeUtils;

public class DrawParallax extends BaseDrawingModel {


    private Context mContext;

    public DrawParallax(Context c, KenBurnsView mImgView, Handler mCurHandler) {
        super(mImgView, mCurHandler);
        mContext = c;
    }

    @Override
    public void draw(Canvas c, float xOffset, float yOffset) {
        super.draw(c, xOffset, yOffset);
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        c.save();
        // Until the first onMove, matrix is null and the canvas keeps its own transform. Once set,
        // setMatrix replaces it, and renderBackground1's translation is added on top; restore then
        // undoes both.
        if (matrix != null) c.setMatrix(matrix);
        renderBackground1(c, xOffset, yOffset);
        c.restore();
    }

    @Override
    public void stop() {
        // Nulling the sensor makes the next start or setBitmap build a new one.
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
                    DrawParallax.this.matrix = m;
                }
            };
        }

        // Registers on every start, including when setBitmap created the instance.
        sensor.registerSensorManager();
    }

    public long getFps() {
        return fpsFast;
    }

    @Override
    public void setBitmap(Bitmap bm) {
        super.setBitmap(bm);
        // setBitmap can be called before start, so the sensor may need to be created here to
        // receive the crop matrix.
        if (sensor == null) {
            sensor = new SensorChangeUtils(mContext, getmImgView()) {
                @Override
                public void onMove(Matrix m) {
                    super.onMove(m);
                    DrawParallax.this.matrix = m;
                    MiscUtils.logcatResult("update matrix");
                }
            };
        }
        sensor.updateMatrix(getMatrixCenterDrop());
    }
}
