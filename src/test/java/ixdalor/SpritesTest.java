/*
 * Builds single sprites directly and renders them frame by frame on canvases over fresh bitmaps.
 * Tests read the scale, position, alpha and speed that result through getters, reflection or the
 * mSpeedY field. The blank 32x32 star bitmap is shared by the firefly tests. Expected values are
 * traced from each sprite's starting numbers.
 */
package ixdalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.quanotra.baselivewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The sprites' rules, frame by frame on a canvas over a bitmap. Configured like WallpaperServiceTest
 * so that both run in one Robolectric sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.quanotra.baselivewallpaper.model")
public class SpritesTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final Bitmap star = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);

    private static Canvas canvas(int w, int h) {
        return new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
    }

    /**
     * Inclusive at both ends.
     */
    private static boolean within(float v, float min, float max) {
        return v >= min && v <= max;
    }

    @Test
    public void fireflyZoomsInByItsStepToOneThenShrinks() {
        FirelySprite sprite = new FirelySprite(star, 0f, new Point(100, 100), 1f);
        sprite.toggleZoomIn(true);
        sprite.setmDeltaScale(0.375f);
        Canvas c = canvas(200, 200);
        // With step 0.375 from 0: 0.375, 0.75, then 1.125 capped to 1, after which it shrinks to
        // 0.625 and 0.25.
        for (float expected : new float[] {0.375f, 0.75f, 1f, 0.625f, 0.25f}) {
            sprite.render(c, 0);
            assertEquals(expected, sprite.getScale(), 0f);
        }
    }

    @Test
    public void fireflyAtScaleZeroRespawnsZoomingInAndOnlyThenMayAutoDestroy() {
        Point position = new Point(10, 10);
        // Starting at 0.5 and stepping 0.25 down, the first render gives 0.25 and the second
        // reaches 0.
        FirelySprite sprite = new FirelySprite(star, 0.5f, position, 1f, FirelySprite.STATE_AUTO_DESTROY);
        FirelySprite normal = new FirelySprite(star, 0.5f, new Point(10, 10), 1f);
        sprite.setmDeltaScale(0.25f);
        normal.setmDeltaScale(0.25f);
        Canvas c = canvas(64, 64);
        sprite.render(c, 0);
        assertFalse(sprite.canDestroy());
        // The point passed in is the sprite's own position object, so a respawn shows up as a
        // change to it.
        assertEquals(new Point(10, 10), position);

        sprite.render(c, 0);
        normal.render(c, 0);
        normal.render(c, 0);
        assertTrue(sprite.canDestroy());
        assertFalse(normal.canDestroy());
        // On the 64x64 canvas the respawn puts both coordinates between 50 and 64.
        assertTrue(position.toString(), within(position.x, 50, 64) && within(position.y, 50, 64));
        float step = sprite.getmDeltaScale();
        // A respawn also draws a new step, expected between 0.001 and 0.03.
        assertTrue(within(step, 0.001f, 0.03f));
        sprite.render(c, 0);
        // Respawned zooming in from 0, one render brings the scale to exactly one step.
        assertEquals(step, sprite.getScale(), 0f);
    }

    @Test
    public void rainPastTheCanvasBottomRestartsAtTheTop() {
        RainSprite drop = new RainSprite(ctx, R.drawable.rain12, 4, 2, new PointF(10, 40), 0, 30, 3);
        Canvas c = canvas(100, 100);
        drop.render(c);
        // One step adds 3 to x and 30 to y: (10, 40) becomes (13, 70).
        assertEquals(new PointF(13, 70), drop.getPosition());
        drop.render(c);
        // The next step would bring y to 100, the canvas bottom, so the drop restarts at y 0 with
        // x somewhere from 50 to 100.
        assertEquals(0, drop.getYPos(), 0f);
        assertTrue(within(drop.getXPos(), 50, 100));
    }

    private static int alpha(RainBigSprite drop) {
        // The alpha is private, so it is read by field name.
        return ReflectionHelpers.getField(drop, "mAlpha");
    }

    @Test
    public void bigRainFadesBelowTwoThirdsOrWhenSlow() {
        Canvas c = canvas(100, 300);
        RainBigSprite high = new RainBigSprite(ctx, R.drawable.rain7, 2, 2, new PointF(50, 180), 0, 10f, 0f);
        RainBigSprite low = new RainBigSprite(ctx, R.drawable.rain7, 2, 2, new PointF(50, 195), 0, 10f, 0f);
        RainBigSprite slow = new RainBigSprite(ctx, R.drawable.rain7, 2, 2, new PointF(50, 10), 0, 4f, 0f);
        for (RainBigSprite drop : new RainBigSprite[] {high, low, slow}) {
            // On a 300 px canvas two-thirds is 200: high ends at 190 and stays opaque, low ends at
            // 205 and starts to fade.
            drop.render(c);
        }
        assertEquals(255, alpha(high));
        assertEquals(250, alpha(low));
        // slow at y 10 is far above 200, so its fade comes from its speed of 4 alone.
        assertEquals(250, alpha(slow));
    }

    @Test
    public void bigRainStoppedResetsIntoTheUpperHalfAndFadesBackInAutoDestroyDropGoes() {
        Canvas c = canvas(100, 300);
        RainBigSprite drop = new RainBigSprite(ctx, R.drawable.rain7, 2, 2, new PointF(50, 250), 0, 1f, 0f);
        // once is built with STATE_AUTO_DESTROY and water_drop3, a single frame.
        RainBigSprite once = new RainBigSprite(ctx, R.drawable.water_drop3, 1, 1, new PointF(50, 250), 0,
                RainSprite.STATE_AUTO_DESTROY, 1, 0);
        // The 30-frame bound stops the loop if the drop never fades out; once is checked before
        // each render, so it must stay alive while drop still fades.
        for (int i = 0; i < 30 && alpha(drop) != 0; i++) {
            assertFalse(once.canDestroy());
            drop.render(c);
            once.render(c);
        }
        assertEquals(0, alpha(drop));
        assertEquals(0f, drop.mSpeedY, 0.01f);
        // Once faded, the drop stops and is reset into the upper half of the 300 px canvas.
        assertTrue(within(drop.getYPos(), 0, 150));
        assertTrue(once.canDestroy());

        // Seventeen more frames should bring alpha back to 255 and the speed back to its starting
        // 1.
        for (int i = 0; i < 17; i++) {
            drop.render(c);
        }
        assertEquals(255, alpha(drop));
        assertEquals(1f, drop.mSpeedY, 0f);
    }
}
