/*
 * Checks that DrawKenburn drives a KenBurnsView through a main-looper handler: start asks for a
 * frame at once and draw puts the view in matrix scaling. The image matrix should change after
 * three seconds of looper time. Stop returns the view to CENTER_CROP, after which no frames are
 * requested.
 */
package com.quanotra.baselivewallpaper.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.quanotra.baselivewallpaper.KenBurnsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DrawKenburnTest {

    @Test
    public void startPansTheViewFrameByFrameAndStopPausesIt() {
        KenBurnsView view = new KenBurnsView(RuntimeEnvironment.getApplication());
        // Laid out at 320x470 so the view has a size to pan the larger 480x800 image within.
        view.layout(0, 0, 320, 470);
        view.setImageBitmap(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        AtomicInteger frames = new AtomicInteger();
        DrawKenburn model = new DrawKenburn(view, new Handler(Looper.getMainLooper()));
        // The callback only counts frame requests, which is what the assertions below check.
        model.setmDrawCallBack(frames::incrementAndGet);
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));

        model.start();
        assertEquals("the first frame is asked for at once", 1, frames.get());
        model.draw(canvas, 0, 0);
        assertEquals(ImageView.ScaleType.MATRIX, view.getScaleType());
        Matrix first = new Matrix(view.getImageMatrix());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        model.draw(canvas, 0, 0);
        assertFalse("the view pans and zooms as time passes", first.equals(view.getImageMatrix()));
        // Three requests: the one start makes at once and two more posted during the three
        // seconds.
        assertEquals(3, frames.get());

        model.stop();
        model.draw(canvas, 0, 0);
        assertEquals(ImageView.ScaleType.CENTER_CROP, view.getScaleType());
        assertEquals("a stopped model asks for no more frames", 3, frames.get());
    }
}
