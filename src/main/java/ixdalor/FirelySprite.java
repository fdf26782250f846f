/*
 * Draws one bitmap that grows and shrinks in scale between 0 and 1 while spinning about its
 * centre. Each render call runs Update to step the scale and angle, then draws with a canvas scale
 * and rotate, then calls reset. At scale 0, reset moves the sprite to a random point, picks a new
 * step and switches to growing. At scale 1 it switches to shrinking. A sprite created with
 * STATE_AUTO_DESTROY turns to STATE_NEED_DESTROY the next time it shrinks to 0, which canDestroy
 * reports.
 */
package ixdalor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.quanotra.baselivewallpaper.utils.MiscUtils;

public class FirelySprite
{

    /**
     * Only STATE_AUTO_DESTROY changes, and only inside reset; the other states stay as set.
     */
    public static final int STATE_AUTO_DESTROY = 1;
    public static final int STATE_NORMAL = 2;
    public static final int STATE_NEED_DESTROY = 3;

    protected Bitmap _currentSpriteBitmap;
    private int mState;

    protected int stepX;
    protected int stepY;
    protected float rotateDegree;

    protected float scale;
    protected float deltaY = 0f;
    protected float deltaX = 0f;
    protected boolean isZoomIn = false;

    protected Rect _drawRect;
    protected Point _position;
    protected int _spriteWidth;
    protected int _spriteHeight;
    /**
     * Update clamps the scale to this range, so reset's tests for 0 and 1 can be reached exactly.
     */
    final float minScale = 0.0f;
    final float maxScale = 1.0f;
    float degree = 0;

    protected Rect mSaveRect;
    protected float mDefaultRotateDegree;
    protected final float mDefaultDeltaScale = 0.02f;
    /**
     * Per-frame scale step. The constructor's call to setRotateDegree replaces it with 0.1, so the
     * first pass steps by 0.1.
     */
    protected float mDeltaScale = mDefaultDeltaScale;

    public FirelySprite(Bitmap bitmap, float scale, Point initialPosition, float _rotateDegree)
    {
        mState = STATE_NORMAL;
        initialize();
        // The caller's Point is kept, not copied, so setXPos and setYPos in reset move that same
        // object.
        _position = initialPosition;
        _currentSpriteBitmap = bitmap;

        _spriteHeight = bitmap.getHeight();
        _spriteWidth = bitmap.getWidth();
        _drawRect = new Rect(0, 0, _spriteWidth, _spriteHeight);
        this.setScale(scale);
        mDefaultRotateDegree = _rotateDegree;
        // Also sets the scale step to 0.1. stepX and stepY start at 0, so negating them leaves 0.
        setRotateDegree(_rotateDegree);
    }

    public FirelySprite(Bitmap bitmap, float scale, Point initialPosition, float _rotateDegree, int _state)
    {
        this(bitmap, scale, initialPosition, _rotateDegree);
        // Replaces the STATE_NORMAL set by the delegated constructor.
        mState = _state;
    }

    protected void initialize()
    {
        _drawRect = new Rect(0, 0, 0, 0);
    }

    //get - set
    public boolean isZoomIn()
    {
        return isZoomIn;
    }

    public void toggleZoomIn(boolean isZoomIn)
    {
        this.isZoomIn = isZoomIn;
    }

    //update sprite: zoom in/out and rotate
    protected void Update(long gameTime)
    {
        if (!isZoomIn)
        {
            // Example: scale 0.05 with step 0.02 goes to 0.03, then 0.01, then max(-0.01, 0) gives
            // 0.
            setScale(Math.max(getScale() - getmDeltaScale(), minScale));
        }
        else
        {
            setScale(Math.min(getScale() + getmDeltaScale(), maxScale));
        }

        // Rotation speed is rotateDegree. With 3, the angle steps 0, 3, 6 …
        // 357 and then wraps to 0.
        degree += getRotateDegree();
        degree = Math.min(degree, 360);
        if (degree >= 360) degree = 0;
    }

    public void reset(int width, int height)
    {
        // Runs after each draw. Scale 0 picks a position from randInt(50, width) and randInt(50,
        // height), then a step of randInt(1, 30) / 1000; a draw of 17 gives 0.017.
        if (getScale() <= 0.0)
        {
            isZoomIn = true;
            setXPos(MiscUtils.randInt(50, width));
            setYPos(MiscUtils.randInt(50, height));
            setScale(0f);
            // This default is overwritten two lines later by the random step.
            setmDeltaScale(mDefaultDeltaScale);
            rotateDegree = mDefaultRotateDegree;
            setmDeltaScale((float) MiscUtils.randInt(1, 30) / 1000);
            if (mState == STATE_AUTO_DESTROY)
                mState = STATE_NEED_DESTROY;
        }
        else if (getScale() >= 1.0)
        {
            isZoomIn = false;
            // Keeps the current step unless it is exactly 0.1, which falls back to 0.02; so the
            // 0.1 from construction is dropped at the first switch to shrinking.
            setmDeltaScale(getmDeltaScale() != 0.1f ? getmDeltaScale() : mDefaultDeltaScale);
            rotateDegree = mDefaultRotateDegree;
        }
    }

    //render sprite to canvas
    public void render(Canvas canvas, long gameTime)
    {
        Update(gameTime);
        // Unscaled box of the bitmap's full size, centred on the position; the canvas does the
        // scaling. Integer halves drop odd pixels: width 101 gives 50 each side, 100 wide.
        Rect scaleRectDest = new Rect(
                getXPos() - _spriteWidth / 2,
                getYPos() - _spriteHeight / 2,
                getXPos() + _spriteWidth / 2,
                getYPos() + _spriteHeight / 2);
        // getRect returns this unscaled box, and null before the first render.
        mSaveRect = scaleRectDest;
        // save and restore keep this sprite's scale and rotation from affecting later draws on the
        // same canvas.
        canvas.save();
        canvas.scale(getScale(), getScale(), getXPos(), getYPos());
        canvas.rotate(degree, getXPos(), getYPos());
        canvas.drawBitmap(_currentSpriteBitmap, _drawRect, scaleRectDest, null);
        canvas.restore();

        reset(canvas.getWidth(), canvas.getHeight());
    }

    public Rect getRect()
    {
        return mSaveRect;
    }

    //get/set position
    public Point getPosition()
    {
        return _position;
    }

    public void setPosition(Point position)
    {
        this._position = position;
    }

    public int getYPos()
    {
        return _position.y;
    }

    public int getXPos()
    {
        return _position.x;
    }

    public void setYPos(int y)
    {
        _position.y = y;
    }

    public void setXPos(int x)
    {
        _position.x = x;
    }

    public int getWidth()
    {
        return _spriteWidth;
    }

    public int getHeight()
    {
        return _spriteHeight;
    }


    public float getRotateDegree()
    {
        return rotateDegree;
    }

    public void setRotateDegree(float rotateDegree)
    {
        // Setting the speed also sets the scale step to 0.1 and reverses stepX and stepY.
        this.rotateDegree = rotateDegree;
        setmDeltaScale(0.1f);
        stepX = -stepX;
        stepY = -stepY;
    }

    public float getScale()
    {
        return scale;
    }

    public void setScale(float scale)
    {
        this.scale = scale;
    }

    public void resetToDefaultScale()
    {
        scale = mDefaultDeltaScale;
    }

    public float getmDeltaScale()
    {
        return mDeltaScale;
    }

    public void setmDeltaScale(float dScale)
    {
        mDeltaScale = dScale;
    }

    /**
     * True only for a sprite created with STATE_AUTO_DESTROY that has since shrunk to scale 0.
     */
    public boolean canDestroy()
    {
        return (mState == STATE_NEED_DESTROY);
    }

    public void destroy()
    {
        // Drops only the reference; the bitmap is not recycled here.
        _currentSpriteBitmap = null;
    }
}
