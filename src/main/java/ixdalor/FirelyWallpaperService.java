/*
 * Runs a live wallpaper whose engine owns a FirelyWallpaperController that draws the chosen
 * effect. The engine feeds the controller touches, home-screen offsets and broadcast setting
 * changes, and starts or stops it with visibility. The engine's onCreate registers a broadcast
 * receiver, reads the display metrics and the stored effect and wallpaper name from Config, then
 * initializes and starts the controller before building a gesture detector. Horizontal position
 * comes from launcher offset callbacks once they report a real offset, and from swipe distances
 * before that; the isOnOffsetsChangedWorking flag picks the source. onDestroy tears the controller
 * down and unregisters the receiver.
 */
package ixdalor;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.service.wallpaper.WallpaperService;
import android.support.v4.view.GestureDetectorCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quanotra.baselivewallpaper.Config;
import com.quanotra.baselivewallpaper.R;
import com.quanotra.baselivewallpaper.model.KindEffect;
import com.quanotra.baselivewallpaper.utils.MiscUtils;

@SuppressLint("NewApi")
public class FirelyWallpaperService extends WallpaperService {

	/**
	 * Last engine returned by onCreateEngine; onConfigurationChanged forwards orientation changes
	 * only to this one.
	 */
	AquariumWallpaperEngine engine;
	
	public static final String ACTION_CHANGE_BACKGROUND = "action_change_background";
	public static final String ACTION_STOP = "action_stop";
	public static final String ACTION_TOGGLE_AUTO_CHANGE_WALLPAPER =  "action_toggle_auto_change_wall";
	public static final String ACTION_TOGGLE_KNOCK_LOCK = "action_toggle_enable_knock_lock";
	public static final String ACTION_CHANGE_WALLPAPER_EFFECT = "action_change_wallpaper_effect";

	/**
	 * Set to zero clicks and the current time each time a launcher offset change is handled.
	 */
	public long mLastestTimeClick = 0;
	public int mNumberClick = 0;
	
	
	/**
	 * One wallpaper engine instance; it implements SensorEventListener, but its sensor callbacks
	 * only log.
	 */
	public class AquariumWallpaperEngine extends Engine implements SensorEventListener {
		private FirelyWallpaperController _aquarium;

		private SettingChangedReceiver mReceiver;

		private GestureDetectorCompat mGd;

		private boolean mIsStop = false;

		private float mDownX;
		private float mDownY;
		private long mDoubleTap;
		DisplayMetrics metrics;
		final int doubleTap = 400;
		/**
		 * Number of pages that a full sweep of xOffset from 0 to 1 spans when swipes drive
		 * scrolling.
		 */
		final int numberPage = 5;
		private Context mContext;
		public AquariumWallpaperEngine(Context applicationContext) {
			super();
			mContext = applicationContext;
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			_aquarium = new FirelyWallpaperController();
			mReceiver = new SettingChangedReceiver();
			
			// The action strings come from the overridable getAction methods, so the filter uses
			// the same values that onReceive compares against.
			IntentFilter filter = new IntentFilter(getActionChangeBg(mContext));
			filter.addAction(getActionChangeWallEffect(mContext));
			filter.addAction(getActionAutoChangeWall(mContext));
			filter.addAction(getActionToggleKnockLock(mContext));
			mContext.registerReceiver(mReceiver, filter);
			
			metrics = new DisplayMetrics();
			Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			display.getMetrics(metrics);
			// The mode is set before initialize so the controller is built for the stored effect,
			// and start only follows initialize.
			_aquarium.setMode(KindEffect.fromInt(Config.getCurrentEffect(mContext.getApplicationContext())));
			_aquarium.initialize(mContext, metrics, getSurfaceHolder(), getScaleType(),
					Config.getCurrentWallName(mContext.getApplicationContext()));
			_aquarium.start();
			ViewConfiguration config = ViewConfiguration.get(mContext);
			mDoubleTap = config.getScaledDoubleTapSlop();
			// The detector is fed from onTouchEvent only while launcher offsets have not taken
			// over scrolling.
			mGd = new GestureDetectorCompat(mContext, new GestureDetector.OnGestureListener() {

				// Records the press position; onTouchEvent also sets the same fields on
				// ACTION_DOWN.
				@Override
				public boolean onDown(MotionEvent e) {
					mDownX = e.getX();
					mDownY = e.getY();
					return false;
				}

				@Override
				public void onShowPress(MotionEvent e) {

				}

				@Override
				public boolean onSingleTapUp(MotionEvent e) {

					return false;
				}

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
					// Swipe scrolling is ignored once launcher offsets have been seen to work.
					if (!isOnOffsetsChangedWorking) {
						// scrolling one screen width moves the offset by one page, clamped to [0, 1]
						float deltaPage = distanceX / metrics.widthPixels / numberPage;
						// Example: a 216 px swipe on a 1080 px wide screen gives 216 / 1080 / 5 =
						// 0.04; from 0.98 that would reach 1.02, so it is clamped to 1.0.
						if (deltaPage + xOffset > 1.0f) {
							xOffset = 1.0f;
						} else if (deltaPage + xOffset < 0.0f) {
							xOffset = 0.0f;
						} else {
							xOffset += deltaPage;
						}

						// Only the NONE effect recomputes the offset and redraws at once; in other
						// modes the new xOffset is only kept in the field.
						if (_aquarium.getMode() == KindEffect.NONE) {
							_aquarium.computeXOffset(xOffset);
							_aquarium.render();
						}
						
						MiscUtils.logcatResult("xOffset " + xOffset + " distance " + distanceX + " width "
								+ metrics.widthPixels + " delta " + (distanceX / metrics.widthPixels / numberPage));
					}

					return true;
				}

				@Override
				public void onLongPress(MotionEvent e) {

				}

				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
					return false;

				}

			});

		}

		/**
		 * Builds fresh metrics for the new orientation and hands them to the controller; the
		 * engine's own metrics field keeps the values read in onCreate, which onScroll still
		 * divides by.
		 */
		public void screenOrientationChange() {
			DisplayMetrics localMetric = new DisplayMetrics();
			Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			display.getMetrics(localMetric);
			_aquarium.setMetric(localMetric);
			_aquarium.screenOrentiationChange();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible)
				_aquarium.start();
			else
				_aquarium.stop();
		}

		/**
		 * Latch that turns true on the first launcher offset other than 0 or 0.5 and is never
		 * cleared. It switches scrolling from the gesture detector to onOffsetsChanged.
		 */
		private boolean isOnOffsetsChangedWorking;

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);

			// A press spawns an item at the touch point: a sprite in the firefly and parallax-star
			// modes, a water drop in the rain modes, and nothing in other modes.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mDownX = event.getX();
				mDownY = event.getY();

				if (_aquarium.getMode() == KindEffect.FIREFLIES || _aquarium.getMode() == KindEffect.PARALAX_STAR) {
					_aquarium.addSprite((int) mDownX, (int) mDownY);
				} else if (_aquarium.getMode() == KindEffect.RAIN || _aquarium.getMode() == KindEffect.PARALAX_RAIN) {

					_aquarium.addWaterDrop((int) mDownX, (int) mDownY);
				}

			}

			// The press handling above runs even when the detector is skipped.
			if (!isOnOffsetsChangedWorking) {
				mGd.onTouchEvent(event);
			}
		}

		/**
		 * Scroll position built from swipes and kept within 0 to 1; yOffset is never changed here.
		 */
		float xOffset = 0,yOffset = 0;

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			
			// Offsets of exactly 0 or 0.5 leave the latch off; any other value turns it on for
			// good.
			if (!isOnOffsetsChangedWorking && xOffset != 0.0 && xOffset != 0.5){ 
			
				isOnOffsetsChangedWorking = true;
			}			
			
			// The parameter xOffset shadows the field, so the swipe-built field value is left
			// unchanged here.
			if (isOnOffsetsChangedWorking) {
				mNumberClick = 0;
				mLastestTimeClick = System.currentTimeMillis();
				
				MiscUtils.logcatResult("on touch event offsetchange 11 " + mNumberClick + " offset " + xOffset);

				// Unlike swipe scrolling, launcher offsets also redraw in the FIREFLIES and RAIN
				// modes; the parallax modes are not recomputed here.
				if (_aquarium.getMode() == KindEffect.NONE || _aquarium.getMode() == KindEffect.FIREFLIES
						|| _aquarium.getMode() == KindEffect.RAIN) {
					_aquarium.computeXOffset(xOffset);
					_aquarium.render();
					MiscUtils.logcatResult("on touch event offsetchange " + mNumberClick + " offset " + xOffset);

				}
			}
		}
		@Override
		public void onDestroy() {
			super.onDestroy();
			_aquarium.destroy();
			// The null check, together with clearing the field afterwards, makes a repeated
			// destroy skip unregistering.
			if (mReceiver == null) {
				return;
			}
			mContext.unregisterReceiver(mReceiver);
			mReceiver = null;

		}
		/**
		 * Only logs; this engine registers no sensor.
		 */
		@Override
		public void onSensorChanged(SensorEvent event) {
			MiscUtils.logcatResult("on sensor changed");

		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			MiscUtils.logcatResult("on accuracy changed");
		}

		class SettingChangedReceiver extends BroadcastReceiver {
						
			@Override
			public void onReceive(Context context, Intent intent) {
				// Each action reads its value from an extra whose key is the string resource
				// R.string.extra; a background change also reads its index under R.string.extra1.
				if (intent.getAction().equals(getActionChangeBg(context))) {
					String wallpaperPath = intent.getStringExtra(context.getString(R.string.extra));					
					_aquarium.initBackground(context, intent.getIntExtra(context.getString(R.string.extra1), 0), wallpaperPath);
				} else if (intent.getAction().equals(getActionChangeWallEffect(context))) {
				    // A missing int extra falls back to the FIREFLIES schema. The offset is reset
				    // and the controller stopped before initDrawing rebuilds the effect, then
				    // started again.
				    KindEffect kind = KindEffect.fromInt(intent.getIntExtra(context.getString(R.string.extra), KindEffect.FIREFLIES.getSchema()));
				    _aquarium.setMode(kind);
				    _aquarium.resetXOffset();
				    _aquarium.stop();
					_aquarium.initDrawing(context);
					_aquarium.start();
				} else if (intent.getAction().equals(getActionAutoChangeWall(context))) {
					
					// A missing boolean extra turns auto-change off.
					_aquarium.setAutoChangeWall(intent.getBooleanExtra(context.getString(R.string.extra), false));					
				} else if (intent.getAction().equals(getActionToggleKnockLock(context))) {
					
				}
			}
		}
	}

	@Override
	public Engine onCreateEngine() {
		// The service itself is passed to the engine as its Context.
		this.engine = new AquariumWallpaperEngine(this);
		return engine;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.engine != null)
			this.engine.screenOrientationChange();
	}
	
	/**
	 * Registers the receiver for every action in the array; an empty array registers a filter with
	 * no actions.
	 */
	public void initReceiver(Context context, BroadcastReceiver receiver, String[] actions){
		IntentFilter filter = new IntentFilter();
		for(String str : actions){
			filter.addAction(str);
		}
		context.registerReceiver(receiver, filter);
	}
	
	/**
	 * Crop mode passed to the controller in onCreate.
	 */
	public ImageView.ScaleType getScaleType() {
		return ImageView.ScaleType.CENTER_CROP;
	};
	
	public boolean isFirefliesMode() {
		return true;
	}
	
	/**
	 * The Context parameter is ignored; each getter returns its constant, and subclasses can
	 * override these getters to use their own action strings.
	 */
	public String getActionChangeBg(Context context) {
		return ACTION_CHANGE_BACKGROUND;
	}
	public String getActionChangeWallEffect(Context context) {
		return ACTION_CHANGE_WALLPAPER_EFFECT;
	}
	public String getActionAutoChangeWall(Context context) {
		return ACTION_TOGGLE_AUTO_CHANGE_WALLPAPER;
	}
	public String getActionToggleKnockLock(Context context) {
		return ACTION_TOGGLE_KNOCK_LOCK;
	}
	public String getActionStop(Context context) {
		return ACTION_STOP;
	}
}
