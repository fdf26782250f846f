package com.quanotra.baselivewallpaper;

import android.graphics.RectF;

/**
 * Yields the next transition over the drawable's bounds, as seen through the viewport.
 */
public interface TransitionGenerator {
    Transition generateNextTransition(RectF drawableBounds, RectF viewport);
}
