/*
 * Anything that can draw itself onto the Canvas passed to render.
 */
package ixdalor;

import android.graphics.Canvas;

public interface Renderable {
    void render(Canvas c);
}
