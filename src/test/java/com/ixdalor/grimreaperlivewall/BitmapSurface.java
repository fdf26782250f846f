/*
 * A Surface that is always valid and hands out a Canvas over one fixed bitmap, so whatever a
 * wallpaper engine draws stays in memory. attach puts it into the engine's surface holder and sets
 * the engine's private drawing flag by reflection.
 */
package com.ixdalor.grimreaperlivewall;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;

import com.android.internal.view.BaseSurfaceHolder;

import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part: the surface that the system hands a wallpaper engine, backed by a bitmap.
 */
public class BitmapSurface extends Surface {
    public final Bitmap bitmap;
    public int frames;

    public BitmapSurface(int w, int h) {
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        // The dirty rectangle is ignored: every lock draws over the whole bitmap, on top of the
        // last frame.
        return new Canvas(bitmap);
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        // Nothing is copied, because the canvas already wrote into the bitmap; only the frame
        // count changes.
        frames++;
    }

    public static BitmapSurface attach(WallpaperService.Engine engine, int w, int h) {
        BitmapSurface s = new BitmapSurface(w, h);
        ((BaseSurfaceHolder) engine.getSurfaceHolder()).mSurface = s;
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        return s;
    }
}
