/*
 * Runs the wallpaper service as the system would, through Robolectric, and checks what it draws
 * and how it reacts. Each start stores a wallpaper name and effect in Config, builds the service,
 * attaches a bitmap-backed surface to a new engine, makes it visible and idles the main looper so
 * frames get drawn. The service, engine and surface fields are shared by every helper and are
 * replaced on each start. Tests that loop over effects must call engine.onDestroy before the next
 * start. Assertions read surface pixels, or private fields of the engine and its controller
 * through reflection.
 */
package com.ixdalor.grimreaperlivewall;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService.Engine;
import android.view.MotionEvent;

import com.quanotra.baselivewallpaper.Config;
import com.quanotra.baselivewallpaper.model.DrawRain;
import com.quanotra.baselivewallpaper.model.KindEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import ixdalor.AquaticAnimal;
import ixdalor.FirelyWallpaperController;
import ixdalor.RainBigSprite;
import ixdalor.RainSprite;
import ixdalor.firely.ClownFish;

/**
 * The live wallpaper as the system runs it: the service built by Robolectric, its engine drawing
 * into a bitmap-backed surface while the main looper's clock moves. The drawing models are
 * instrumented so that their System.currentTimeMillis follows that clock.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(instrumentedPackages = "com.quanotra.baselivewallpaper.model")
public class WallpaperServiceTest {
    // Background colours of assets/wallpapers/wallpaper1..3.png
    private static final int GREEN = 0xff1b5e20, RED = 0xffb71c1c;

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Keys for the broadcast extras, read from string resources so they match whatever the
     * receiving code reads.
     */
    private final String extra = ctx.getString(R.string.extra), extra1 = ctx.getString(R.string.extra1);
    /**
     * Null until start runs; start reassigns all three together, so the helpers always work on the
     * latest engine.
     */
    private WallpaperService service;
    private Engine engine;
    private BitmapSurface surface;

    /**
     * wallpaper1.png is the asset whose background the tests expect as GREEN.
     */
    private void start(KindEffect effect) {
        start(effect, "wallpaper1.png");
    }

    private void start(KindEffect effect, String wallName) {
        // Stored before the service is built so the engine created just after finds this wallpaper
        // and effect.
        Config.setCurrentWallName(ctx, wallName);
        Config.setCurrentEffect(ctx, effect.getSchema());
        service = Robolectric.buildService(WallpaperService.class).create().get();
        engine = service.onCreateEngine();
        // Attached before onCreate so every frame is drawn into this bitmap, sized to the current
        // display metrics.
        surface = BitmapSurface.attach(engine, ctx.getResources().getDisplayMetrics().widthPixels,
                ctx.getResources().getDisplayMetrics().heightPixels);
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        // 100 ms of looper time lets the first frames be drawn before any assertion reads the
        // surface.
        idle(100);
    }

    private static void idle(long millis) {
        // Advances the looper's clock and runs every task that falls due, which is what drives the
        // render loop and timers.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private FirelyWallpaperController controller() {
        // Goes by the engine's private field name; renaming that field makes ReflectionHelpers
        // fail at runtime.
        return ReflectionHelpers.getField(engine, "_aquarium");
    }

    private <T> T controllerField(String name) {
        return ReflectionHelpers.getField(controller(), name);
    }

    private String wallName() {
        return ReflectionHelpers.getField(controllerField("mWallInfo"), "mWallpaperName");
    }

    /** A corner that no star, drop or glass overlay reaches. */
    private int pixel() {
        return surface.bitmap.getPixel(10, 460);
    }

    private Bitmap frame() {
        // A copy, because the engine keeps drawing into surface.bitmap; sameAs later compares
        // pixels with this snapshot.
        return surface.bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    private void send(String action, Intent intent) {
        // The action is the given prefix plus the app_name string, which is the name the receiver
        // has to match.
        ctx.sendBroadcast(intent.setAction(action + ctx.getString(R.string.app_name)));
        idle(100);
    }

    private void touch(int action, float x, long downTime, long time) {
        // Every touch is at y 200 with meta state 0; only x and the two times vary.
        engine.onTouchEvent(MotionEvent.obtain(downTime, time, action, x, 200, 0));
    }

    /** A finger moving left by dx across the screen. */
    private void swipe(float dx) {
        // Under Robolectric uptime follows the looper clock; the move and up come 20 and 40 ms
        // after the down, x going from 200 to 200 - dx.
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 200, t, t);
        touch(MotionEvent.ACTION_MOVE, 200 - dx, t, t + 20);
        touch(MotionEvent.ACTION_UP, 200 - dx, t, t + 40);
    }

    @Test
    public void eachEffectDrawsTheBackgroundAndOnlySpriteEffectsAnimate() {
        for (KindEffect effect : KindEffect.values()) {
            start(effect);
            Bitmap first = frame();
            idle(100);
            // NONE and PARALLAX are expected to stay still without tilt; every other effect should
            // change between two frames 100 ms apart.
            boolean sprites = effect != KindEffect.NONE && effect != KindEffect.PARALLAX;
            assertEquals(effect.name(), GREEN, pixel());
            assertEquals(effect.name(), sprites, !first.sameAs(surface.bitmap));
            engine.onDestroy();
        }
    }

    @Test
    public void tiltMovesTheBackgroundInEveryParallaxEffect() {
        // The accelerometer is added before any start so each engine can find it and register when
        // it is created.
        ShadowSensorManager sensors = shadowOf((SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        for (KindEffect effect : new KindEffect[] {KindEffect.PARALLAX, KindEffect.PARALAX_RAIN, KindEffect.PARALAX_STAR}) {
            start(effect);
            Bitmap still = frame();
            // Gravity of -g on the y axis is the full tilt back that the comment below refers to.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[] {0, -SensorManager.GRAVITY_EARTH, 0}).build());
            idle(100);
            // The 320x533 background, centred on the 470 px screen, spares 63 px; a full tilt back
            // brings its bottom edge up to the screen's.
            Matrix moved = ReflectionHelpers.getField(controllerField("mDrawing"), "matrix");
            float[] values = new float[9];
            moved.getValues(values);
            // 470 - 533 = -63, the spare height, with 1 px allowed for rounding.
            assertEquals(effect.name(), 470 - 533, values[Matrix.MTRANS_Y], 1f);
            // Only plain PARALLAX is compared with the still frame, since the other two animate
            // anyway and a changed frame would prove nothing about tilt.
            if (effect == KindEffect.PARALLAX) {
                assertFalse(still.sameAs(surface.bitmap));
            }
            engine.onDestroy();
        }
    }

    @Test
    public void settingsBroadcastsChangeBackgroundEffectAndAutoChange() {
        start(KindEffect.FIREFLIES);
        // Index 2 goes with wallpaper3.png, the third asset, counting from 0.
        send("action_change_background", new Intent().putExtra(extra, "wallpaper3.png").putExtra(extra1, 2));
        assertEquals(RED, pixel());

        send("action_toggle_auto_change_wall", new Intent().putExtra(extra, true));
        // One second short of five minutes the wallpaper must not change yet; the next two seconds
        // cross the interval.
        idle(Duration.ofMinutes(5).minusSeconds(1).toMillis());
        assertEquals(RED, pixel());
        idle(2000);
        assertEquals(GREEN, pixel()); // wallpaper1 follows the last one, index 2

        send("action_change_wallpaper_effect", new Intent().putExtra(extra, KindEffect.RAIN.getSchema()));
        // The effect switch is checked by the class of the controller's drawing model, not by
        // pixels.
        assertEquals(DrawRain.class, controllerField("mDrawing").getClass());
    }

    @Test
    public void pressAddsStarOrWaterDropAtTheTouchPoint() {
        // effects and added are parallel arrays; null marks an effect where a press must add
        // nothing.
        KindEffect[] effects = {KindEffect.FIREFLIES, KindEffect.PARALAX_STAR, KindEffect.RAIN,
                KindEffect.PARALAX_RAIN, KindEffect.NONE};
        Class<?>[] added = {ClownFish.class, ClownFish.class, RainBigSprite.class, RainBigSprite.class, null};
        for (int i = 0; i < effects.length; i++) {
            start(effects[i]);
            // The controller's own list, so its size read after the touch shows what the press
            // added.
            List<?> sprites = controllerField("_fishes");
            int before = sprites.size();
            long t = SystemClock.uptimeMillis();
            // A down event alone is enough; no move or up follows.
            touch(MotionEvent.ACTION_DOWN, 100, t, t);
            assertEquals(effects[i].name(), before + (added[i] == null ? 0 : 1), sprites.size());
            if (added[i] != null) {
                Object item = sprites.get(before);
                assertEquals(added[i], item.getClass());
                // A fish's sprite position is turned into a PointF so both kinds compare against
                // the touch point (100, 200).
                assertEquals(new PointF(100, 200), item instanceof AquaticAnimal
                        ? new PointF(((AquaticAnimal) item).getSprite().getPosition())
                        : ((RainSprite) item).getPosition());
            }
            engine.onDestroy();
        }
    }

    /** The 240x400 assets cover-scale to 310 px on a 240 px wide screen, leaving room to scroll. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w240dp-h470dp")
    public void swipesThenLauncherOffsetsMoveTheBackground() {
        // NONE keeps the frame still, so any change after the swipe comes from scrolling.
        start(KindEffect.NONE);
        Bitmap still = frame();
        swipe(100);
        Bitmap swiped = frame();
        assertFalse(still.sameAs(swiped));

        // With xOffset 0.25 and a 310 px background the expected shift is -(310 - 240) * 0.25 =
        // -17.5 px.
        engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, 0, 0);
        Bitmap background = controllerField("_backgroundImage");
        assertEquals(-(background.getWidth() - 240) * 0.25f, (float) controllerField("mXoffset"), 0.001f);
        assertFalse(swiped.sameAs(surface.bitmap));
    }

    @Test
    public void offsetsOfZeroOrHalfKeepSwipesAnyOtherEndsThemForGood() {
        start(KindEffect.NONE);
        // Offsets of 0 and then 0.5 must leave swiping in effect.
        engine.onOffsetsChanged(0f, 0, 0, 0, 0, 0);
        engine.onOffsetsChanged(0.5f, 0, 0, 0, 0, 0);
        swipe(100);
        // The engine's own offset field, separate from the controller's mXoffset.
        float swiped = ReflectionHelpers.getField(engine, "xOffset");
        assertTrue(swiped > 0);

        // 0.75 is an offset other than 0 or 0.5; after it, even a later 0 must not bring swiping
        // back.
        engine.onOffsetsChanged(0.75f, 0, 0, 0, 0, 0);
        engine.onOffsetsChanged(0f, 0, 0, 0, 0, 0);
        swipe(100);
        // The second swipe must leave xOffset exactly where the first one left it.
        assertEquals(swiped, (float) ReflectionHelpers.getField(engine, "xOffset"), 0f);
    }

    @Test
    public void nextWallpaperIsTheFollowingAssetAndAfterTheLastTheFirst() {
        start(KindEffect.NONE);
        for (String next : new String[] {"wallpaper2.png", "wallpaper3.png", "wallpaper1.png"}) {
            // Asset order wallpaper1, 2, 3, then back to 1.
            controller().doChangeWallpaper();
            assertEquals(next, wallName());
        }
    }

    /** Picked in the system picker before the settings screen ever stored a wallpaper. */
    @Test
    public void withNoStoredWallpaperTheFirstAssetShows() {
        // An empty stored name stands for a wallpaper never chosen in the settings.
        start(KindEffect.NONE, "");
        assertEquals(GREEN, pixel());
        assertEquals("wallpaper1.png", wallName());
    }

    /** Created, made visible and shown again: one render loop, at the stars' 50 ms. */
    @Test
    public void framesComeAtTheModelsRateHoweverOftenTheEngineStarts() {
        start(KindEffect.FIREFLIES);
        // A second visibility-true on an already visible engine must not start a second render
        // loop.
        engine.onVisibilityChanged(true);
        surface.frames = 0;
        idle(1000);
        // 1000 ms at 50 ms a frame gives 20 frames; one either way is allowed for where the loop's
        // ticks fall.
        assertEquals(20, surface.frames, 1);
    }

    @Test
    public void visibilityStartsAndStopsFramesOrientationReloadsDestroyUnregisters() {
        start(KindEffect.FIREFLIES);
        engine.onVisibilityChanged(false);
        // Cleared to transparent, so only a new frame can put GREEN back into the pixel.
        surface.bitmap.eraseColor(0);
        idle(500);
        assertEquals(0, pixel());
        engine.onVisibilityChanged(true);
        idle(100);
        assertEquals(GREEN, pixel());

        // Landscape swaps the screen sides, so the background is reloaded 470 px wide.
        RuntimeEnvironment.setQualifiers("+land");
        service.onConfigurationChanged(ctx.getResources().getConfiguration());
        assertEquals(470, ((Bitmap) controllerField("_backgroundImage")).getWidth());

        engine.onDestroy();
        // After destroy the receiver must be gone: the broadcast leaves the wallpaper name as it
        // was.
        send("action_change_background", new Intent().putExtra(extra, "wallpaper2.png").putExtra(extra1, 1));
        assertEquals("wallpaper1.png", wallName());
        engine.onDestroy(); // again: nothing left to unregister, no IllegalArgumentException
    }
}
