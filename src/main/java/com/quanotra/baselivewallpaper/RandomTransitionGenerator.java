package com.quanotra.baselivewallpaper;

import android.graphics.RectF;

import java.util.Random;

/**
 * Pans and zooms between random rectangles of the drawable that have the viewport's aspect ratio.
 * Each transition starts where the previous one ended, as long as the drawable bounds and the
 * viewport stay the same.
 */
public class RandomTransitionGenerator implements TransitionGenerator {
    private static final long TRANSITION_DURATION = 10000;
    /** The smallest rectangle is this fraction of the largest one that fits. */
    private static final float MIN_RECT_FACTOR = 0.75f;

    private final Random mRandom = new Random();
    private Transition mLastTransition;
    private RectF mLastDrawableBounds;
    private RectF mLastViewport;

    @Override
    public Transition generateNextTransition(RectF drawableBounds, RectF viewport) {
        RectF src;
        if (mLastTransition != null && drawableBounds.equals(mLastDrawableBounds)
                && viewport.equals(mLastViewport)) {
            src = new RectF(mLastTransition.getDestinyRect());
        } else {
            src = randomRect(drawableBounds, viewport);
        }
        RectF dst = randomRect(drawableBounds, viewport);

        mLastTransition = new Transition(src, dst, TRANSITION_DURATION);
        mLastDrawableBounds = new RectF(drawableBounds);
        mLastViewport = new RectF(viewport);
        return mLastTransition;
    }

    private RectF randomRect(RectF drawableBounds, RectF viewport) {
        float ratio = viewport.width() / viewport.height();
        // largest rectangle with the viewport's ratio that fits in the drawable
        float maxWidth;
        float maxHeight;
        if (drawableBounds.width() / drawableBounds.height() > ratio) {
            maxHeight = drawableBounds.height();
            maxWidth = maxHeight * ratio;
        } else {
            maxWidth = drawableBounds.width();
            maxHeight = maxWidth / ratio;
        }
        float factor = MIN_RECT_FACTOR + mRandom.nextFloat() * (1f - MIN_RECT_FACTOR);
        float width = maxWidth * factor;
        float height = maxHeight * factor;
        float left = drawableBounds.left + mRandom.nextFloat() * (drawableBounds.width() - width);
        float top = drawableBounds.top + mRandom.nextFloat() * (drawableBounds.height() - height);
        return new RectF(left, top, left + width, top + height);
    }
}
