package com.quanotra.baselivewallpaper;

import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * A move from one rectangle of the drawable to another over a fixed time.
 */
public class Transition {
    private final RectF mSrcRect;
    private final RectF mDstRect;
    private final long mDuration;
    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    public Transition(RectF src, RectF dst, long duration) {
        mSrcRect = src;
        mDstRect = dst;
        mDuration = duration;
    }

    public RectF getDestinyRect() {
        return mDstRect;
    }

    public long getDuration() {
        return mDuration;
    }

    /**
     * The rectangle between source and destination after elapsedTime ms; past the duration it is
     * the destination.
     */
    public RectF getInterpolatedRect(long elapsedTime) {
        float progress = Math.min((float) elapsedTime / mDuration, 1f);
        float p = mInterpolator.getInterpolation(progress);
        return new RectF(
                mSrcRect.left + p * (mDstRect.left - mSrcRect.left),
                mSrcRect.top + p * (mDstRect.top - mSrcRect.top),
                mSrcRect.right + p * (mDstRect.right - mSrcRect.right),
                mSrcRect.bottom + p * (mDstRect.bottom - mSrcRect.bottom));
    }
}
