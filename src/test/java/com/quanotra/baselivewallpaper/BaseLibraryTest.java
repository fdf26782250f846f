/*
 * Tests parts of the base library each on its own against the Robolectric application: the crash
 * report screen, locale setting, action mode callbacks, analytics hits and task timeouts. Results
 * are read through shadows of the application and looper, the log, or private fields through
 * reflection. The task test depends on the timeout being reported on the main looper while the
 * background work is still blocked.
 */
package com.quanotra.baselivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.ActionMode;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanotra.baselivewallpaper.exception.ExceptionActivity;
import com.quanotra.baselivewallpaper.exception.ExceptionHandler;
import com.quanotra.baselivewallpaper.utils.ActionModeHelper;
import com.quanotra.baselivewallpaper.utils.AnalyticUtils;
import com.quanotra.baselivewallpaper.utils.BaseTask;
import com.quanotra.baselivewallpaper.utils.LocaleUtil;
import com.quanotra.baselivewallpaper.utils.TaskCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Base parts that other callers use. */
@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void crashReportOpensExceptionActivityWithTheTrace() {
        // The installed handler also ends the process, so it is not invoked here.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
        // Started from the application context, which is why the intent must carry
        // FLAG_ACTIVITY_NEW_TASK, as Android requires outside an activity.
        ExceptionActivity.startActivity(app, new IllegalStateException("boom"));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ExceptionActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity shown = Robolectric.buildActivity(ExceptionActivity.class, started).setup().get();
        // The test relies on a fixed view tree: the content's first child is a scroll container
        // whose first child is the TextView with the trace.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        String text = ((TextView) scroll.getChildAt(0)).getText().toString();
        // The text should be the exception's toString followed by its stack frames, each line
        // starting with a tab and "at ".
        assertTrue(text, text.startsWith("java.lang.IllegalStateException: boom\n\tat "));
    }

    @Test
    public void localeCodeSetsLanguageAndCountryAndIsStored() {
        // Saved and restored in finally so a failed assertion still leaves the default locale as
        // it was for later tests.
        Locale before = Locale.getDefault();
        try {
            // The code is split at the underscore into language "pt" and country "BR", and the
            // whole code is stored for getLangCode.
            LocaleUtil.setLocale(app, "pt_BR");
            Configuration config = app.getResources().getConfiguration();
            assertEquals("pt", config.locale.getLanguage());
            assertEquals("BR", config.locale.getCountry());
            assertEquals("pt_BR", LocaleUtil.getLangCode(app));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void actionModeRemoveRunsExecuteAndStopRunsOnDestroy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // The two callbacks record their order in calls, so the assertion checks both that each
        // ran and in what sequence.
        ActionModeHelper helper = new ActionModeHelper(activity, R.menu.menu_remove,
                () -> calls.add("execute"), () -> calls.add("destroy"));

        helper.startActionMode();
        assertTrue(helper.isEnable());
        // The live ActionMode is private; its menu is used to fire the remove item as a tap would.
        ActionMode mode = ReflectionHelpers.getField(helper, "mMode");
        mode.getMenu().performIdentifierAction(R.id.remove_selected, 0);
        // Stopping the mode is what runs the destroy callback, after execute.
        helper.stopActionMode();
        assertEquals(Arrays.asList("execute", "destroy"), calls);
        assertFalse(helper.isEnable());
    }

    @Test
    public void analyticsHitCarriesScreenName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AnalyticUtils(activity).send(activity);

        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Tracker");
        // The last entry under "Tracker" is the hit this send just produced.
        String hit = hits.get(hits.size() - 1).msg;
        // "cd" carries the screen name, here the activity's class name, and "t" the hit type.
        assertTrue(hit, hit.contains("&cd=" + Activity.class.getName()));
        assertTrue(hit, hit.contains("&t=screenview"));
    }

    @Test
    public void taskOutlastingTimeoutReportsFailThenCompleteNull() {
        // Holds doInBackground past the timeout so the timeout path, not the result, is what gets
        // reported.
        CountDownLatch release = new CountDownLatch(1);
        List<String> calls = new ArrayList<>();
        BaseTask.SimpleTask<Void, String> task = new BaseTask.SimpleTask<Void, String>(app) {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    // Waits at most five seconds, so the background thread ends even if the latch
                    // is never released.
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException cancelled) {
                }
                return "late";
            }
        };
        task.excuteWithTimeout(new TaskCallBack.SimpleTaskCallback<String>() {
            @Override
            public void onSuccess(String result) {
                calls.add("success " + result);
            }

            @Override
            public void onFail(Throwable ex) {
                calls.add("fail " + ex.getMessage());
            }

            @Override
            public void onComplete(String result) {
                calls.add("complete " + result);
            }
        }, 100);

        // Idling the main looper for the full 100 ms timeout makes the callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Released only after the timeout was reported; the late "late" result must then add no
        // success entry.
        release.countDown();
        assertEquals(Arrays.asList("fail Timeout", "complete null"), calls);
    }
}
