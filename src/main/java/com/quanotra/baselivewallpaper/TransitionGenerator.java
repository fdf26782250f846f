package com.quanotra.baselivewallpaper;

import android.graphics.RectF;

/**
 * Yields the next transition between two rectangles; the argument order is defined by
 * implementations.
 */
public interface TransitionGenerator {
    Transition generateNextTransition(RectF rectF, RectF rectF2);
}
