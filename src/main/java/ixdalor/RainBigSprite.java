/*
 * A heavier rain drop that slows as it falls and fades out in the lower part of the screen or as
 * it slows. Once its speed reaches zero it jumps back to a random height in the upper half and
 * fades in at a crawl before regaining its original speed. Sprites created with STATE_AUTO_DESTROY
 * become destroyable on their first reset, after which render draws nothing.
 */
package ixdalor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.quanotra.baselivewallpaper.utils.MiscUtils;

public class RainBigSprite extends RainSprite {

	
	/**
	 * Own paint, separate from the superclass's private paint, so alpha here is driven only by
	 * update.
	 */
	private Paint mPaint;
	private int mAlpha = 255;
	private boolean isReset = false;
	/**
	 * Field initializers run after the superclass constructor, so this captures the speedY already
	 * stored there.
	 */
	private float mOrginalSpeedY = mSpeedY;
	public RainBigSprite(Context applicationContext, int res, float scaleX, float scaleY, PointF startPoint, float rotateDegree, float speedY, float speedX) {
		super(applicationContext, res, scaleX, scaleY, startPoint, rotateDegree, speedY, speedX);
		mPaint = new Paint();
	}
	


	public RainBigSprite(Context context, int resource, float scaleX, float scaleY, PointF startPoint, float rotateDegree, int stateDestroy, int speedY, int speedX) {
		this(context, resource, scaleX, scaleY, startPoint, rotateDegree,  speedY, speedX);
		this.mState = stateDestroy;
	}


	@Override
	protected void initialize() {
		_drawRect = new Rect(0, 0, 0, 0);
	}



	@Override
	public boolean isZoomIn() {
		return isZoomIn;
	}

	@Override
	public void toggleZoomIn(boolean toggle) {
		isZoomIn = toggle;
	}

	
	protected void update(long gameTime, int height) {

		
		setYPos(getYPos() + mSpeedY);
		setXPos(getXPos() + mSpeedX);
		
		// Fade-in phase after a reset: the drop creeps at 0.1 per frame while alpha climbs by 15,
		// so from 0 it takes 17 frames to reach 255 and restore the original speed.
		if (isReset){
			mSpeedY = 0.1f;
			mAlpha += 15;
			if (mAlpha <255){
				isReset = true;
			}else{
				isReset = false;
				if (mSpeedY <= 0.1f)
					mSpeedY = mOrginalSpeedY;
			}
		}else{
			// Normal phase: the speed drops by 0.1 per frame. Below two thirds of the height, or
			// under speed 5, alpha also drops by 5 per frame, down to 0.
			mSpeedY -= 0.1f;
			if (getYPos() > height * 2 / 3 || mSpeedY < 5){
				mAlpha = Math.max(mAlpha -5, 0);
			}
			isReset = false;
		}
		
		mPaint.setAlpha(mAlpha);
		
	}

	@Override
	public void reset(int width, int height) {
		// The new height is random between 0 and half the screen; x stays where it was.
		setYPos(MiscUtils.randInt(0, height /2));
		mAlpha = 0;
		setXPos(_position.x);
		isReset = true;
		if (mState == STATE_AUTO_DESTROY){
			mState = STATE_NEED_DESTROY;
		}
	}

	@Override
	public void render(Canvas canvas, long delta) {
		if (!canDestroy()) {
			update(delta, canvas.getHeight());
			// The half-extent is the bitmap size divided by the scale: a 40 px wide bitmap with
			// scaleX 4 spans 10 px on either side of the position.
			RectF dest = new RectF(getXPos() - _spriteWidth / scaleX, getYPos() - _spriteHeight / scaleY, getXPos()
					+ _spriteWidth / scaleX, getYPos() + _spriteHeight / scaleY);
			mSaveRect = dest;
			canvas.save();
			canvas.drawBitmap(_currentSpriteBitmap, _drawRect, dest, mPaint);
			canvas.restore();

			MiscUtils.logcatResult("speed " + mSpeedY);
			// Deceleration drives the speed to zero or below, which triggers the reset.
			if (mSpeedY <= 0) {
				reset(canvas.getWidth(), canvas.getHeight());
			}

		}
	}

	@Override
	public RectF getRect(){
		return mSaveRect;
	}

	@Override
	public PointF getPosition() {
		return _position;
	}

	@Override
	public void setPosition(PointF position) {
		_position = position;
	}

	@Override
	public float getYPos() {
		return _position.y;
	}
	@Override
	public float getXPos() {
		return _position.x;
	}

	@Override
	public void setYPos(float y) {
		_position.y = y;
	}
	
	@Override
	public void setXPos(float x) {
		_position.x = x;
	}

	@Override
	public int getWidth() {
		return _spriteWidth;
	}

	@Override
	public int getHeight() {
		return _spriteHeight;
	}

	
	@Override
	public float getRotateDegree() {
		return rotateDegree;
	}
	@Override
	public void setRotateDegree(float rotateDegree) {
		this.rotateDegree = rotateDegree;
	}
	@Override
	public float getScale() {
		return scale;
	}
	@Override
	public void setScale(float scale) {
		this.scale = scale;
	}
	@Override
	public void resetToDefaultScale() {
		scale = mDefaultDeltaScale;
	}
	
	@Override
	public float getmDeltaScale(){
		return mDeltaScale;
	}
	
	@Override
	public void setmDeltaScale(float scale){
		this.mDeltaScale = scale;
	}
	@Override
	public boolean canDestroy() {
		return mState == STATE_NEED_DESTROY;
	}
	@Override
	public void destroy() {
		_currentSpriteBitmap = null;
		
	}



	@Override
	public void render(Canvas canvas) {
		render(canvas, 0);
	}


}
