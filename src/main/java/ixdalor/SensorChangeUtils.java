/*
 * Moves the background with the device's tilt: listens to the accelerometer and shifts the base
 * crop matrix by up to the part of the image that lies outside the view.
 */
package ixdalor;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.quanotra.baselivewallpaper.KenBurnsView;

public class SensorChangeUtils implements SensorEventListener {
	private SensorManager mSensorManager;
	private KenBurnsView mImgView;
	private Matrix mBaseMatrix;

	public SensorChangeUtils(Context context, KenBurnsView imgView) {
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		mImgView = imgView;
	}

	public void registerSensorManager() {
		Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null)
			mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void unregisterSensorManager() {
		mSensorManager.unregisterListener(this);
	}

	/**
	 * Keeps a copy of the crop matrix that maps the bitmap into the view.
	 */
	public void updateMatrix(Matrix matrix) {
		mBaseMatrix = new Matrix(matrix);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		Drawable d = mImgView.getDrawable();
		if (d == null)
			return;
		// Until updateMatrix hands a crop matrix, the tilt starts from the view's own crop of the
		// image.
		Matrix base = mBaseMatrix != null ? mBaseMatrix : mImgView.getImageMatrix();

		// The image as the base matrix places it; what lies beyond the view's edges is the room
		// the tilt may use.
		RectF image = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		base.mapRect(image);
		float spareLeft = -image.left;
		float spareRight = image.right - mImgView.getWidth();
		float spareTop = -image.top;
		float spareBottom = image.bottom - mImgView.getHeight();

		// A tilt of one g reaches the edge.
		float tiltX = Math.max(-1f, Math.min(1f, event.values[0] / SensorManager.GRAVITY_EARTH));
		float tiltY = Math.max(-1f, Math.min(1f, event.values[1] / SensorManager.GRAVITY_EARTH));
		float dx = tiltX * (tiltX > 0 ? spareLeft : spareRight);
		float dy = tiltY * (tiltY > 0 ? spareTop : spareBottom);

		Matrix matrix = new Matrix(base);
		matrix.postTranslate(dx, dy);
		onMove(matrix);
	}

	/**
	 * Called with the moved matrix on each tilt change; does nothing here.
	 */
	public void onMove(Matrix matrix) {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
