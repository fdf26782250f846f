package com.quanotra.baselivewallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that slowly pans and zooms over its drawable, one transition after another, while it
 * is resumed. It starts resumed.
 */
public class KenBurnsView extends ImageView {
    private final Matrix mMatrix = new Matrix();
    private final TransitionGenerator mTransitionGenerator = new RandomTransitionGenerator();
    private Transition mCurrentTransition;
    private long mElapsedTime;
    private long mLastFrameTime;
    private boolean mPaused;
    private Runnable mOnDrawCallback;

    public KenBurnsView(Context context) {
        this(context, null);
    }

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // May run from the ImageView constructor, before this class's fields are initialized.
        mCurrentTransition = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCurrentTransition = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        boolean animate = !mPaused && d != null && d.getIntrinsicWidth() > 0
                && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0;
        if (animate) {
            long now = SystemClock.uptimeMillis();
            if (mCurrentTransition == null) {
                startNewTransition(d, now);
            } else {
                mElapsedTime += now - mLastFrameTime;
                mLastFrameTime = now;
            }

            // Scale the current rectangle of the drawable so it fills the view.
            RectF rect = mCurrentTransition.getInterpolatedRect(mElapsedTime);
            float scale = Math.max(getWidth() / rect.width(), getHeight() / rect.height());
            mMatrix.setTranslate(-rect.centerX(), -rect.centerY());
            mMatrix.postScale(scale, scale);
            mMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(mMatrix);

            if (mElapsedTime >= mCurrentTransition.getDuration()) {
                startNewTransition(d, now);
            }
        }
        super.onDraw(canvas);
        if (mOnDrawCallback != null) {
            mOnDrawCallback.run();
        }
        if (animate) {
            invalidate();
        }
    }

    private void startNewTransition(Drawable d, long now) {
        RectF drawableBounds = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF viewport = new RectF(0, 0, getWidth(), getHeight());
        mCurrentTransition = mTransitionGenerator.generateNextTransition(drawableBounds, viewport);
        mElapsedTime = 0;
        mLastFrameTime = now;
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
        // Time spent paused does not count towards the transition.
        mLastFrameTime = SystemClock.uptimeMillis();
        invalidate();
    }

    /**
     * Starts a new transition on the next draw.
     */
    public void reset() {
        mCurrentTransition = null;
    }

    /**
     * Pauses and shows the image centre-cropped.
     */
    public void resetToCenterCrop() {
        pause();
        setScaleType(ScaleType.CENTER_CROP);
        // Clearing the pan matrix makes ImageView recompute its draw matrix now; setScaleType
        // alone waits for a layout pass, which never comes when the view is not attached.
        setImageMatrix(null);
    }

    public void setOnDrawCallback(Runnable onDrawCallback) {
        mOnDrawCallback = onDrawCallback;
    }
}
