/*
 * Boots the app the way the system would: it finds the launcher activity and the live wallpaper
 * service through the package manager, runs the activity and draws its window into a bitmap. It
 * then creates the service's engine on a BitmapSurface, makes the engine visible and saves what it
 * drew. Simulated main-looper time is advanced between steps so that posted work can run. The two
 * PNGs land in the working directory's target folder, which must exist.
 */
package com.ixdalor.grimreaperlivewall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the app here as the system runs it, with Robolectric as the host, and writes
 * what it shows to target/. Not part of the test run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();

        // The launcher activity that the manifest names.
        Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
        // setup() takes the activity through create, start, resume and becoming visible, so the
        // window is laid out before it is drawn.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        idle(2000);
        View screen = activity.getWindow().getDecorView();
        write(draw(screen), "target/start-settings.png");

        // The live wallpaper service that the manifest names.
        Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(context.getPackageName());
        // Takes the first service that answers the wallpaper interface; get(0) throws if the
        // manifest declares none.
        ComponentName service = new ComponentName(context,
                pm.queryIntentServices(bind, 0).get(0).serviceInfo.name);
        WallpaperService wallpaper = Robolectric.buildService(
                Class.forName(service.getClassName()).asSubclass(WallpaperService.class)).create().get();
        WallpaperService.Engine engine = wallpaper.onCreateEngine();
        int w = context.getResources().getDisplayMetrics().widthPixels;
        int h = context.getResources().getDisplayMetrics().heightPixels;
        // Attached before onCreate, so every frame the engine draws lands in this bitmap.
        BitmapSurface surface = BitmapSurface.attach(engine, w, h);
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        idle(1000);
        write(surface.bitmap, "target/start-wallpaper.png");
    }

    private static void idle(long millis) throws InterruptedException {
        // Steps the looper 50 ms of simulated time at a time and sleeps 10 ms of real time per
        // step so background threads can deliver; idle(2000) is 40 steps.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static Bitmap draw(View view) {
        // Uses the view's laid-out size; createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void write(Bitmap bitmap, String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + path);
    }
}
