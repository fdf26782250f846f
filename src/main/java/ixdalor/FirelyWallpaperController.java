/*
 * Runs a live-wallpaper scene. It loads a wallpaper image from the "wallpapers" assets and scales
 * it to cover the screen. It then hands the image to a drawing model chosen by the current
 * KindEffect, which paints it, with fireflies, rain or parallax, onto the SurfaceHolder. The
 * RenderThread built in initialize drives render, which locks the surface canvas and passes the
 * current x and y offsets to the model. setMode should come before initialize, which creates the
 * thread and image view, loads the background and only then builds the model. The sprite list, the
 * scaled bitmap and the WallpaperInfo index are shared by setup, the auto-change callback and the
 * model.
 */
package ixdalor;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.quanotra.baselivewallpaper.Config;
import com.quanotra.baselivewallpaper.KenBurnsView;
import com.quanotra.baselivewallpaper.R;
import com.quanotra.baselivewallpaper.model.BaseDrawingModel;
import com.quanotra.baselivewallpaper.model.DrawNone;
import com.quanotra.baselivewallpaper.model.DrawParallax;
import com.quanotra.baselivewallpaper.model.DrawRain;
import com.quanotra.baselivewallpaper.model.DrawRainParallax;
import com.quanotra.baselivewallpaper.model.DrawStarParallax;
import com.quanotra.baselivewallpaper.model.DrawStars;
import com.quanotra.baselivewallpaper.model.KindEffect;
import com.quanotra.baselivewallpaper.utils.BaseTask;
import com.quanotra.baselivewallpaper.utils.BitmapUtils;
import com.quanotra.baselivewallpaper.utils.MiscUtils;
import com.quanotra.baselivewallpaper.utils.TaskCallBack;

import java.io.IOException;
import java.util.ArrayList;

import ixdalor.firely.ClownFish;

public class FirelyWallpaperController {

	/* animated components */
	private ArrayList<Renderable> _fishes;
	/**
	 * Created in initialize with this controller; start switches it on, stop switches it off, and
	 * each new model sets its frame rate in initDrawing.
	 */
	private RenderThread _aquariumThread;
	/**
	 * Replaced by every background load and read by addFishes and computeXOffset, so a background
	 * must be loaded before either runs.
	 */
	private Bitmap _backgroundImage;

	/* Surface to hold the aquarium */
	private SurfaceHolder _surfaceHolder;
	/**
	 * Offsets handed to the model on every frame; computeXOffset, setXOffset and resetXOffset
	 * write them.
	 */
	private float mXoffset;
	private float myoffset;
	private BitmapUtils mBmUtils;
	/* The context in which the wallpaper is running */
	private Context _context;
	/* background Image view */
	public KenBurnsView mImgView;

	/**
	 * Read from Config once in initialize; setAutoChangeWall overwrites it.
	 */
	private boolean mIsAutoChangeWall;
	/**
	 * Picks the model in initDrawing; null or any value not tested there gives DrawNone.
	 */
	private KindEffect mKind;
	private DisplayMetrics mMetrics;
	private BaseDrawingModel mDrawing;
	private WallpaperInfo mWallInfo;
	/**
	 * Set to System.currentTimeMillis whenever a background is loaded or auto-change is toggled.
	 */
	private long mLastTimeMillisSetWall;

	/**
	 * Holds the current wallpaper as an asset index and file name; doChangeWallpaper steps from it
	 * and screenOrentiationChange reloads it.
	 */
	class WallpaperInfo {
		public int getmPos() {
			return mPosition;
		}

		public void setmPosition(int mPosition) {
			this.mPosition = mPosition;
		}

		public String getWallpaperName() {
			return mWallpaperName;
		}

		public void setWallpaperName(String mWallpaperName) {
			this.mWallpaperName = mWallpaperName;
		}

		private int mPosition;
		private String mWallpaperName;
	}

	/**
	 * 300000 ms is five minutes; here it only seeds timeChanges.
	 */
	final long TIME_FREQUENCY_CHANGE_WALL = 300000;
	private long timeChanges = TIME_FREQUENCY_CHANGE_WALL;
	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs the controller, and
	 * every model receives it.
	 */
	private Handler handler = new Handler();



	/**
	 * Renders onto the background of the wallpaper
	 */
	public void render() {
		Canvas c = null;
		try {
			// No frame is drawn while the surface is missing or invalid, for example before
			// creation or after destruction.
			if (_surfaceHolder.getSurface() == null
					|| !_surfaceHolder.getSurface().isValid()) {
				return;
			}

			// A null dirty rectangle locks the whole surface.
			c = _surfaceHolder.lockCanvas(null);
			synchronized (_surfaceHolder) {
				onDraw(c);
			}
		} catch (Exception e) {
			// Any exception while drawing is printed and that frame is dropped.
			e.printStackTrace();
		} finally {
			// Posting sits in finally so a failing onDraw still releases a locked canvas; an
			// unlocked (null) canvas is never posted.
			if (c != null)
				_surfaceHolder.unlockCanvasAndPost(c);
		}
	}

	protected void onDraw(Canvas c) {
		mDrawing.draw(c, mXoffset, myoffset);
	}

	public KindEffect getMode() {
		return mKind;
	}

	public void setMode(KindEffect kind) {
		this.mKind = kind;
	}

	public void start() {
		mDrawing.stop();
		mDrawing.start();
		_aquariumThread.switchOn();
	}

	public void destroy() {
		// With the bitmap dropped, addFishes and computeXOffset need a fresh background load
		// before they run again.
		_backgroundImage = null;
		stop();

	}

	public void stop() {
		mDrawing.stop();
		_aquariumThread.switchOff();
	}

	public void reset() {
		// Clears the Ken Burns state and forces CENTER_CROP whatever scale type initialize
		// received.
		mImgView.reset();
		mImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	public int getRight() {
		// initialize and setMetric lay the view out to the screen width, so this is that width;
		// addFishes uses it for x ranges.
		return mImgView.getWidth();
	}

	public void initialize(Context context, DisplayMetrics metrics,
			SurfaceHolder surfaceHolder, ImageView.ScaleType type, String imgName) {
		_aquariumThread = new RenderThread(this);
		_surfaceHolder = surfaceHolder;
		_fishes = new ArrayList<Renderable>();
		_context = context;
		mWallInfo = new WallpaperInfo();
		mImgView = new KenBurnsView(context);
		mBmUtils = new BitmapUtils();
		mIsAutoChangeWall = Config.isAutoChangeBg(context
				.getApplicationContext());
		mMetrics = metrics;
		// Laying out to screen pixels here gives getRight a width before addFishes runs inside
		// initDrawing.
		mImgView.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
		mImgView.measure(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mImgView.setScaleType(type);
		// Until the settings screen stores a wallpaper, the first asset is shown.
		if (TextUtils.isEmpty(imgName)) {
			try {
				imgName = context.getAssets().list("wallpapers")[0];
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The background loads before initDrawing because the model receives _backgroundImage and
		// addFishes reads its height; the index starts at 0.
		initBackground(context, metrics.widthPixels, metrics.heightPixels, 0,
				imgName);

		initDrawing(context);
	}

	public void initDrawing(Context context) {

		if (mKind == KindEffect.FIREFLIES) {
			// Clearing first keeps a rebuild from piling new sprites on top of old ones.
			_fishes.clear();
			addFishes();
			mDrawing = new DrawStars(context, mImgView, handler, _fishes);
		} else if (mKind == KindEffect.PARALLAX) {
			mDrawing = new DrawParallax(context, mImgView, handler);
		} else if (mKind == KindEffect.RAIN || mKind == KindEffect.PARALAX_RAIN) {
			_fishes.clear();
			// Two rain columns, one at x 50–100 and one at x 200–300, each starting at a random
			// height within the screen.
			addRain(MiscUtils.randInt(50, 100),
					MiscUtils.randInt(0, mMetrics.heightPixels));
			addRain(MiscUtils.randInt(200, 300),
					MiscUtils.randInt(0, mMetrics.heightPixels));
			// Adds five larger drops after the fourteen column sprites.
			addBigRain();

			if (mKind == KindEffect.RAIN) {
				mDrawing = new DrawRain(context, mImgView, handler, _fishes);
			} else {
				mDrawing = new DrawRainParallax(context, mImgView, handler,
						_fishes);
			}

		} else if (mKind == KindEffect.PARALAX_STAR) {
			_fishes.clear();
			addFishes();
			mDrawing = new DrawStarParallax(context, mImgView, handler, _fishes);
		}
		else
			mDrawing = new DrawNone(mImgView, handler);
		// Every model, whatever its kind, gets the current bitmap, the auto-change flag and a
		// callback; its fps is pushed to the render thread.
		mDrawing.setBitmap(_backgroundImage);
		_aquariumThread.updateFps(mDrawing
				.getFps());
		mDrawing.setAutoChangeWallpaper(Config.isAutoChangeBg(context
				.getApplicationContext()));
		mDrawing.setmCbAutoChangeWalls(new Runnable() {

			@Override
			public void run() {
				// When the model asks for a change, the next asset is loaded through
				// doChangeWallpaper.
				doChangeWallpaper();
			}
		});

	}

	public void setMetric(DisplayMetrics metrics) {
		// Only stores metrics and relayouts the view; the bitmap stays at the old size until
		// screenOrentiationChange reloads it.
		mMetrics = metrics;
		mImgView.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
		mImgView.measure(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void screenOrentiationChange() {
		// Reloads the same asset at the stored metrics, so setMetric with the new metrics should
		// come first.
		initBackground(_context, mMetrics.widthPixels, mMetrics.heightPixels,
				mWallInfo.getmPos(), mWallInfo.getWallpaperName());

	}

	public void doChangeWallpaper() {
		AssetManager assManager = _context.getAssets();
		try {
			// doChangeWallpaper moves to the next asset after the current index, wrapping to the
			// first after the last, then reloads through initBackground.
			String[] names = assManager.list("wallpapers");
			int size = names.length;
			for (int i = 0; i < size; i++) {
				MiscUtils.logcatResult("wall name "
						+ mWallInfo.getWallpaperName() + " position "
						+ mWallInfo.getmPos() + " i " + i);
				// The current file is never picked again.
				if (mWallInfo.getWallpaperName().equals(names[i]))
					continue;
				// Example with names [a,b,c]: at index 0 ("a") i=1 wins, giving b; at index 2
				// ("c") i=0 wins because the index is the last one, giving a.
				if (mWallInfo.getmPos() == size - 1
						|| mWallInfo.getmPos() < i) {
					mWallInfo.setmPosition(i);
					mWallInfo.setWallpaperName(names[i]);
					break;
				}

			}
			// If no asset qualifies the current one is reloaded; failures such as a null stored
			// name are printed and leave the old background.
			initBackground(_context, mWallInfo.getmPos(),
					mWallInfo.getWallpaperName());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void initBackground(Context context, int wallPosition,
			String wallpaperName) {
		// Uses the stored metrics for the target size.
		initBackground(context, mMetrics.widthPixels, mMetrics.heightPixels,
				wallPosition, wallpaperName);
	}

	public void initBackgroundAsyntask(final Context context, int wallPosition,
			String wallpaperName) {
		initBackgroundAsyntask(context, mMetrics.widthPixels,
				mMetrics.heightPixels, wallPosition, wallpaperName);
	}

	public void initBackgroundAsyntask(final Context context,
			final int width, final int height, final int wallPosition,
			final String wallpaperName) {
		// Same sizing as the synchronous initBackground, but wallpaperName is decoded as a file
		// path rather than an asset name, and the model's bitmap is not updated here.
		new BaseTask.SimpleTask<Void, Bitmap>(context) {

			@Override
			protected Bitmap doInBackground(Void... params) {
				MiscUtils.logcatResult("wallpaper name " + wallpaperName);
				Bitmap temp = BitmapFactory.decodeFile(wallpaperName);
				// WallpaperInfo is updated inside doInBackground, before scaling.
				mWallInfo.setWallpaperName(wallpaperName);
				mWallInfo.setmPosition(wallPosition);
				int heightNav = getNavigationBarHeight(context, context
						.getResources().getConfiguration().orientation);
				float scaleFactorH = (height + heightNav) / (float) temp.getHeight();
				float scaleFactorW = width / (float) temp.getWidth();
				float scaleFactor = Math.max(scaleFactorH, scaleFactorW);
				// The field is assigned once, so the main thread never sees it null.
				_backgroundImage = Bitmap.createScaledBitmap(temp,
						(int) (temp.getWidth() * scaleFactor),
						(int) (temp.getHeight() * scaleFactor), true);
				mLastTimeMillisSetWall = System.currentTimeMillis();
				return _backgroundImage;
			}
		}.setCallback(new TaskCallBack.SimplestTaskCallback<Bitmap>() {
			@Override
			public void onSuccess(Bitmap result) {
				// The view gets the new bitmap only if the task produced one.
				if (result != null)
					mImgView.setImageBitmap(_backgroundImage);
			}

		}).execute();

	}

	public void initBackground(Context context, int width, int height,
			int wallPosition, final String wallpaperName) {
		// Loads from the "wallpapers" asset folder; wallPosition is only stored.
		Bitmap temp = mBmUtils.getBitmapFromAsset(context.getAssets(),
				"wallpapers/" + wallpaperName);
		mWallInfo.setWallpaperName(wallpaperName);
		mWallInfo.setmPosition(wallPosition);

		// The navigation bar height is added so the image also covers the area behind that bar.
		int heightNav = getNavigationBarHeight(context, context.getResources()
				.getConfiguration().orientation);
		float scaleFactorH = (heightNav + height) / (float) temp.getHeight();
		float scaleFactorW = width / (float) temp.getWidth();
		// Taking the larger factor makes the image cover both sides: for 1080x1920 with a 126 px
		// bar and a 2000x1500 image, 2046/1500≈1.364 beats 0.54, giving 2728x2046.
		float scaleFactor = Math.max(scaleFactorH, scaleFactorW);
		_backgroundImage = null;
		try {
			_backgroundImage = Bitmap.createScaledBitmap(temp,
					(int) (temp.getWidth() * scaleFactor),
					(int) (temp.getHeight() * scaleFactor), true);
		} catch (OutOfMemoryError e) {
			_backgroundImage = Bitmap.createScaledBitmap(temp,
					(int) (temp.getWidth() * scaleFactor),
					(int) (temp.getHeight() * scaleFactor), true);
		}
		mLastTimeMillisSetWall = System.currentTimeMillis();
		MiscUtils.logcatResult("initbackgroubd " + wallpaperName);
		// During initialize mDrawing is still null here, so only the view receives the bitmap;
		// later loads update the model too.
		mImgView.reset();
		mImgView.setImageBitmap(_backgroundImage);
		if(mDrawing != null)
			mDrawing.setBitmap(_backgroundImage);
	}

	/*
	 * Adds fishes to default render world
	 */
	private void addFishes() {

		// Seven stars, each at a random point from 50 up to five sixths of the view width and of
		// the bitmap height; at 1080 px wide that x bound is 900.
		Point startPoint = new Point(MiscUtils.randInt(50, getRight() * 5 / 6),
				MiscUtils.randInt(50, _backgroundImage.getHeight() * 5 / 6));
		_fishes.add(new ClownFish(_context, this, 0, startPoint, R.drawable.star1,
				0.8f, FirelySprite.STATE_NORMAL));
		startPoint = new Point(MiscUtils.randInt(50, getRight() * 5 / 6),
				MiscUtils.randInt(50, _backgroundImage.getHeight() * 5 / 6));
		_fishes.add(new ClownFish(_context, this, 0.8f, startPoint, R.drawable.star2,
				1.0f, FirelySprite.STATE_NORMAL));
		startPoint = new Point(MiscUtils.randInt(50, getRight() * 5 / 6),
				MiscUtils.randInt(50, _backgroundImage.getHeight() * 5 / 6));
		_fishes.add(new ClownFish(_context, this, 0.2f, startPoint, R.drawable.star9,
				1.0f, FirelySprite.STATE_NORMAL));
		startPoint = new Point(MiscUtils.randInt(50, getRight() * 5 / 6),
				MiscUtils.randInt(50, _backgroundImage.getHeight() * 5 / 6));
		_fishes.add(new ClownFish(_context, this, 0.5f, startPoint, R.drawable.star4,
				1.0f, FirelySprite.STATE_NORMAL));
		startPoint = new Point(MiscUtils.randInt(50, getRight() * 5 / 6),
				MiscUtils.randInt(50, _backgroundImage.getHeight() * 5 / 6));
		_fishes.add(new ClownFish(_context, this, 0.1f,
				startPoint, R.drawable.star5, 1.0f, FirelySprite.STATE_NORMAL));
		startPoint = new Point(MiscUtils.randInt(50, getRight() * 5 / 6),
				MiscUtils.randInt(50, _backgroundImage.getHeight() * 5 / 6));
		_fishes.add(new ClownFish(_context, this, 0.4f,
				startPoint, R.drawable.star6, 1.0f, FirelySprite.STATE_NORMAL));
		startPoint = new Point(MiscUtils.randInt(50, getRight() * 5 / 6),
				MiscUtils.randInt(50, _backgroundImage.getHeight() * 5 / 6));
		_fishes.add(new ClownFish(_context, this, 0.9f, startPoint, R.drawable.star7,
				1.0f, FirelySprite.STATE_NORMAL));
	}

	private void addRain(int x, int y) {
		// Seven drops share one x and stack 200 px apart upward: y, y-200, … y-1200, so most start
		// above the screen.
		PointF startPoint12 = new PointF(x, y);
		_fishes.add(new RainSprite(_context, R.drawable.rain12, 4, 2,
				startPoint12, 0, 30, 3));
		PointF startPoint13 = new PointF(startPoint12.x, startPoint12.y - 200);
		_fishes.add(new RainSprite(_context, R.drawable.rain12, 4, 2,
				startPoint13, 0, 30, 3));
		PointF startPoint14 = new PointF(startPoint12.x, startPoint13.y - 200);
		_fishes.add(new RainSprite(_context, R.drawable.rain12, 4, 2,
				startPoint14, 0, 30, 3));
		PointF startPoint15 = new PointF(startPoint12.x, startPoint14.y - 200);
		_fishes.add(new RainSprite(_context, R.drawable.rain11, 4, 2,
				startPoint15, 0, 30, 3));
		PointF startPoint16 = new PointF(startPoint12.x, startPoint15.y - 200);
		_fishes.add(new RainSprite(_context, R.drawable.rain13, 4, 2,
				startPoint16, 0, 30, 3));
		PointF startPoint17 = new PointF(startPoint12.x, startPoint16.y - 200);
		_fishes.add(new RainSprite(_context, R.drawable.rain13, 4, 2,
				startPoint17, 0, 30, 3));
		PointF startPoint18 = new PointF(startPoint12.x, startPoint17.y - 200);
		_fishes.add(new RainSprite(_context, R.drawable.rain14, 4, 2,
				startPoint18, 0, 30, 3));
	}

	private void addBigRain() {
		

		// Five big drops in successive 100 px x bands and successive sevenths of screen height; at
		// 1960 px tall the bands are 280 px.
		PointF startPoint12 = new PointF(MiscUtils.randInt(0, 100),
				MiscUtils.randInt(0, mMetrics.heightPixels / 7));
		_fishes.add(new RainBigSprite(_context, R.drawable.rain7, 2, 2,
				startPoint12, 0, 5, 0));
		PointF startPoint13 = new PointF(MiscUtils.randInt(100, 200),
				MiscUtils.randInt(mMetrics.heightPixels / 7,
						mMetrics.heightPixels * 2 / 7));
		_fishes.add(new RainBigSprite(_context, R.drawable.water_drop3, 2,
				2, startPoint13, 0, 6, 0));
		PointF startPoint14 = new PointF(MiscUtils.randInt(200, 300),
				MiscUtils.randInt(mMetrics.heightPixels * 2 / 7,
						mMetrics.heightPixels * 3 / 7));
		_fishes.add(new RainBigSprite(_context, R.drawable.water_drop4,
				2, 2, startPoint14, 0, 7, 0));
		PointF startPoint15 = new PointF(MiscUtils.randInt(300, 400),
				MiscUtils.randInt(mMetrics.heightPixels * 3 / 7,
						mMetrics.heightPixels * 4 / 7));
		_fishes.add(new RainBigSprite(_context, R.drawable.water_drop3, 2,
				2, startPoint15, 0, 8, 0));
		PointF startPoint16 = new PointF(MiscUtils.randInt(400, 500),
				MiscUtils.randInt(mMetrics.heightPixels * 4 / 7,
						mMetrics.heightPixels * 5 / 7));
		_fishes.add(new RainBigSprite(_context, R.drawable.water_drop3, 2,
				2, startPoint16, 0, 9, 0));

	}

	public void addSprite(int x, int y) {
		Point p = new Point(x, y);
		// Picks one of the nine star ids and starts it auto-destroying and zooming in by 0.03; the
		// cast requires the current model to be a DrawStars, else it throws ClassCastException.
		ClownFish fish = new ClownFish(_context, this, 0.1f, p, stars[MiscUtils
				.randInt(0, stars.length - 1)], 1.0f, FirelySprite.STATE_AUTO_DESTROY);
		fish.getSprite().toggleZoomIn(true);
		fish.getSprite().setmDeltaScale(0.03f);
		((DrawStars) mDrawing).addSprite(fish);
	}

	/**
	 * Nine star drawables; addSprite indexes them from 0 to length-1.
	 */
	final int[] stars = { R.drawable.star1, R.drawable.star2, R.drawable.star3,
			R.drawable.star4, R.drawable.star5, R.drawable.star6,
			R.drawable.star7, R.drawable.star8, R.drawable.star9 };
	/**
	 * Three drop drawables, indexed 0 to 2 in addWaterDrop.
	 */
	final int[] waterDropRes = { R.drawable.water_drop3, R.drawable.water_drop4, R.drawable.water_drop5 };

	public void addWaterDrop( int x, int y) {
		PointF startPoint12 = new PointF(x, y);
		// Builds an auto-destroying drop with a random value from 3 to 10; the cast below requires
		// the current model to be a DrawRain.
		RainBigSprite sprite = new RainBigSprite(_context,
				waterDropRes[MiscUtils.randInt(0, 2)], 1, 1, startPoint12, 0, RainSprite.STATE_AUTO_DESTROY, MiscUtils.randInt(3, 10), 0);
		((DrawRain) mDrawing).addSprite(sprite);
		
	}




	private int getNavigationBarHeight(Context context, int orientation) {
		Resources resources = context.getResources();
		// Looks up the platform dimen by name for the given orientation.
		int id = resources.getIdentifier(
				orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height"
						: "navigation_bar_height_landscape", "dimen",
				"android");
		// getIdentifier returns 0 when the dimen is absent, so the height is taken as 0.
		if (id > 0) {
			return resources.getDimensionPixelSize(id);
		}
		return 0;
	}

	public boolean isChangeWall() {
		return mIsAutoChangeWall;
	}

	public void setAutoChangeWall(boolean mIsChangeWall) {
		this.mIsAutoChangeWall = mIsChangeWall;
		// Restarts the stored timestamp and forwards the flag to the current model.
		mLastTimeMillisSetWall = System.currentTimeMillis();
		mDrawing.setAutoChangeWallpaper(mIsChangeWall);
	}

	public void computeXOffset(float xOffset) {
		float imgWith = _backgroundImage.getWidth();
		float screenwidth = mMetrics.widthPixels;
		// Pans across the extra image width: 2728 px image, 1080 px screen, xOffset 0.5 gives
		// -(1648)*0.5 = -824.
		mXoffset = -(imgWith - screenwidth) * xOffset;
		MiscUtils.logcatResult("on touch event " + mXoffset + "  " + imgWith
				+ "  " + screenwidth);

	}
	public void setXOffset(float xOffset, float yOffset) {
		// Stores the values as given, unlike computeXOffset, which scales a fraction.
		this.mXoffset = xOffset;
		this.myoffset = yOffset;

	}
	public void updateTimeChange(long time){
		// Forwards straight to the model; timeChanges itself is not updated.
		mDrawing.setmTimeChanges(time);
	}
	public void resetXOffset() {
		// Puts the image back at its left edge; myoffset is left as it was.
		mXoffset = 0;
	}



}
