/*
 * A falling sprite decoded from a drawable resource. It moves by fixed per-frame speeds, is drawn
 * centred on its position with its own random alpha, and wraps back to the top at a random x once
 * it passes the bottom of the canvas. render updates the position, draws, stores the drawn
 * rectangle for getRect, then checks for wrapping. The state constants mark sprites for removal,
 * and canDestroy is true only in STATE_NEED_DESTROY.
 */
package ixdalor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.quanotra.baselivewallpaper.utils.MiscUtils;

public class RainSprite implements Renderable {
	protected PointF _position;

	protected Bitmap _currentSpriteBitmap;
	protected int _spriteHeight;
	protected int _spriteWidth;

	protected Rect _drawRect;

	protected float deltaY = 0, deltaX = 0;
	protected boolean isZoomIn = false;

	protected int stepX, stepY;
	protected float scale;
	final float minScale = 0.0f;
	final float maxScale = 1.0f;
	float degree = 0;
	protected float mDefaultRotateDegree;
	protected float mOrginalXPos;
	protected float scaleX, scaleY;
	protected float mSpeedY, mSpeedX;
	protected float deltaWith, deltaHeight;
	protected final float mDefaultDeltaScale = 0.02f;
	protected float mDeltaScale = mDefaultDeltaScale;

	
	public final static int STATE_AUTO_DESTROY = 1;
	public final static int STATE_NORMAL = 2;
	public final static int STATE_NEED_DESTROY = 3;
	
	protected int mState = STATE_NORMAL;
	private Paint mPaint;

	public RainSprite(Context applicationContext, int res, float scaleX, float scaleY, PointF startPoint,
			float rotateDegree, float speedY,float speedX) {
		// initialize runs before this constructor sets any field and may be overridden; the rect
		// it makes is replaced below by the full bitmap bounds.
		initialize();
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap spriteBitmap = BitmapFactory.decodeResource(applicationContext.getResources(), res, options);
		_position = startPoint;
		_currentSpriteBitmap = spriteBitmap;
		_spriteHeight = spriteBitmap.getHeight();
		_spriteWidth = spriteBitmap.getWidth();
		_drawRect = new Rect(0, 0, _spriteWidth, _spriteHeight);
		mOrginalXPos = startPoint.x;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.mSpeedY = speedY;
		this.mSpeedX = speedX;
		// Half-extents used by render: a 30 x 60 bitmap with both scales 2 gives 15 and 30, so it
		// is drawn 30 x 60 around the position.
		this.deltaWith = _spriteWidth / scaleX;
		this.deltaHeight = _spriteHeight / scaleY;
		mPaint = new Paint();
		// Each sprite starts with an alpha between 50 and 255, so drops differ in brightness.
		mPaint.setAlpha(MiscUtils.randInt(50, 255));
	}


	/**
	 * The int speeds widen to float for the main constructor; the state given here replaces
	 * STATE_NORMAL.
	 */
	public RainSprite(Context context, int resource, float scaleX, float scaleY, PointF startPoint, float rotateDegree, int stateDestroy, int speedY, int speedX) {
		this(context, resource, scaleX, scaleY, startPoint, rotateDegree,  speedY, speedX);
		this.mState = stateDestroy;
	}


	protected void initialize() {
		_drawRect = new Rect(0, 0, 0, 0);
	}



	public boolean isZoomIn() {
		return isZoomIn;
	}

	public void toggleZoomIn(boolean toggle) {
		isZoomIn = toggle;
	}
	
	/**
	 * Moves by one speed step per call; gameTime is not used.
	 */
	protected void update(long gameTime) {

		
		setYPos(getYPos() + mSpeedY);
		setXPos(getXPos() + mSpeedX);
		
		
	}

	public void reset(int width, int height) {
		// Wraps only once the position reaches the canvas height, then restarts at the top with an
		// x from 50 to width and a new alpha.
		if (getYPos() >= height) {
			// restart from the top at a random x with a new alpha
			setYPos(0);
			setXPos(MiscUtils.randInt(50, width));
			mPaint.setAlpha(MiscUtils.randInt(50, 255));
		}
	}

	
	public void render(Canvas canvas, long delta) {
		update(delta);

		RectF dest = new RectF(getXPos() - deltaWith, getYPos() - deltaHeight, getXPos() + deltaWith,
				getYPos() + deltaHeight);
		mSaveRect = dest;
		canvas.save();
		canvas.drawBitmap(_currentSpriteBitmap, _drawRect, dest, mPaint);
		canvas.restore();

		reset(canvas.getWidth(), canvas.getHeight());

	}


	/**
	 * Last destination rectangle drawn; null until the first render.
	 */
	protected RectF mSaveRect;
	
	public RectF getRect(){
		return mSaveRect;
	}

	public PointF getPosition() {
		return _position;
	}

	public void setPosition(PointF position) {
		_position = position;
	}

	public float getYPos() {
		return _position.y;
	}
	public float getXPos() {
		return _position.x;
	}

	public void setYPos(float y) {
		_position.y = y;
	}
	
	public void setXPos(float x) {
		_position.x = x;
	}

	public int getWidth() {
		return _spriteWidth;
	}

	public int getHeight() {
		return _spriteHeight;
	}

	protected float rotateDegree;

	public float getRotateDegree() {
		return rotateDegree;
	}
	public void setRotateDegree(float rotateDegree) {
		this.rotateDegree = rotateDegree;
	}
	public float getScale() {
		return scale;
	}
	public void setScale(float scale) {
		this.scale = scale;
	}
	public void resetToDefaultScale() {
		scale = mDefaultDeltaScale;
	}
	
	public float getmDeltaScale(){
		return mDeltaScale;
	}
	
	public void setmDeltaScale(float scale){
		this.mDeltaScale = scale;
	}
	public boolean canDestroy() {
		return mState == STATE_NEED_DESTROY;
	}
	public void destroy() {
		_currentSpriteBitmap = null;
		
	}


	@Override
	public void render(Canvas canvas) {
		render(canvas, 0);
		
	}

}
