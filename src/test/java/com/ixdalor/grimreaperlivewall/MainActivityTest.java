/*
 * Drives MainActivity through Robolectric as the launcher would start it. Each test launches one
 * or more instances, clicks views by id, and reads dialogs through ShadowDialog. It then checks
 * the results in Config, in the broadcasts the application sent and in the activities started.
 * Helpers advance the main looper after each action because clicks and background loads deliver
 * their results there. Settings written through Config before a launch are read by that launch,
 * and several tests launch again to see what an earlier launch stored.
 */
package com.ixdalor.grimreaperlivewall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.facebook.ads.NativeAdLayout;
import com.quanotra.baselivewallpaper.Config;
import com.quanotra.baselivewallpaper.KenBurnsView;
import com.quanotra.baselivewallpaper.LiveWallApplication;
import com.quanotra.baselivewallpaper.api.ServerApi;
import com.quanotra.baselivewallpaper.model.ActionInfo;
import com.quanotra.baselivewallpaper.model.KindEffect;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The settings screen as the launcher starts it, application class included. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Two cached rows; the second has no subtitle, which the parse turns into an empty string.
     */
    private static final String ROWS = "[{\"title\":\"Night Sky\",\"subtitle\":\"Stars\",\"package\":\"com.example.nightsky\"},"
            + "{\"title\":\"Ocean\",\"package\":\"com.example.ocean\"}]";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Test-only billing client: owns the given products and records purchases, else the real one. */
    static class TestBilling extends BillingProcessor {
        /**
         * Fixed list returned as the owned products, so a restore sees exactly these ids.
         */
        final List<String> owned;
        String purchased;

        TestBilling(Context context, String... owned) {
            super(context, "test", null);
            this.owned = Arrays.asList(owned);
        }

        @Override
        public List<String> listOwnedProducts() {
            return owned;
        }

        @Override
        public boolean purchase(Activity activity, String productId) {
            // Records the requested id and still calls the real purchase; the test reads this
            // field to see which product was asked for.
            purchased = productId;
            return super.purchase(activity, productId);
        }
    }

    /**
     * setup() runs create, start, resume and visible before the test touches any view.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Runs up to 300 rounds of 50 ms looper time and 10 ms real sleep, which is 15 s simulated
        // and 3 s real; the final assert fails the test if the condition never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static AlertDialog click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the newest dialog of the run, which is an older dialog, or null, when the click
        // opened none.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void pick(AlertDialog dialog, int position) {
        // No row view is passed; the position doubles as the item id.
        dialog.getListView().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Item labels come from each adapter item's toString.
     */
    private static List<String> items(AlertDialog dialog) {
        ListView list = dialog.getListView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i).toString());
        }
        return items;
    }

    private Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Every action sent is the given prefix followed by the app name; with no broadcast at
        // all, get(-1) throws.
        Intent last = sent.get(sent.size() - 1);
        assertEquals(action + app.getString(R.string.app_name), last.getAction());
        return last;
    }

    private static String marketOf(String pkg) {
        return "market://details?id=" + pkg;
    }

    private static List<View> rows(Activity activity) {
        ViewGroup wrapper = activity.findViewById(R.id.content_wrapper);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < wrapper.getChildCount(); i++) {
            // Only children holding a title view count as rows, so other children of the wrapper,
            // such as native ad layouts, are skipped.
            if (wrapper.getChildAt(i).findViewById(R.id.txt_title) != null) {
                rows.add(wrapper.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(activity)) {
            titles.add(((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        }
        return titles;
    }

    /** Waits until the preview shows the asset (the placeholders differ in colour). */
    private void waitForPreview(Activity activity, String name) throws Exception {
        // Samples pixel (120, 200) of the asset and waits for the same pixel in the preview's
        // bitmap. Each asset must therefore be at least 121 by 201 pixels, and the preview bitmap
        // must keep the asset's own coordinates.
        int colour = BitmapFactory.decodeStream(app.getAssets().open("wallpapers/" + name)).getPixel(120, 200);
        KenBurnsView view = activity.findViewById(R.id.imgview);
        waitUntil(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(120, 200) == colour);
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int nativeAds(Activity activity) {
        ViewGroup wrapper = activity.findViewById(R.id.content_wrapper);
        int count = 0;
        for (int i = 0; i < wrapper.getChildCount(); i++) {
            count += wrapper.getChildAt(i) instanceof NativeAdLayout ? 1 : 0;
        }
        return count;
    }

    private static String summary(Activity activity) {
        return ((TextView) activity.findViewById(R.id.sum_wall_effect)).getText().toString();
    }

    @Test
    public void opensOnFirstRunWithPreviewSummaryAndAds() throws Exception {
        MainActivity activity = launch();

        // Stored, not just the getter's default.
        assertEquals(KindEffect.FIREFLIES.getSchema(),
                PreferenceManager.getDefaultSharedPreferences(app).getInt("PREF_CURRENT_EFFECT", 0));
        assertEquals("wallpaper1.png", Config.getCurrentWallName(app));
        waitForPreview(activity, "wallpaper1.png");
        assertEquals(app.getString(R.string.fireflies), summary(activity));
        assertFalse(((Switch) activity.findViewById(R.id.btn_switch)).isChecked());
        // A free first run shows one banner, one native ad and the upgrade button.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());
        assertEquals(1, nativeAds(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_upgrade_premium).getVisibility());
    }

    @Test
    public void opensPaidWithoutAdsAndWithStoredSwitch() {
        // Both settings are stored before launch, so the activity reads them in onCreate.
        Config.togglePurcharse(app, true);
        Config.toggleAutoChangeBg(app, true);
        MainActivity activity = launch();

        assertTrue(((Switch) activity.findViewById(R.id.btn_switch)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_upgrade_premium).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.line_premium).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());
        assertEquals(0, nativeAds(activity));
    }

    @Test
    public void howToUseShowsHelpWithAppName() {
        AlertDialog dialog = click(launch(), R.id.btn_how_to_use);
        assertEquals(app.getString(R.string.how_to_use_desc, app.getString(R.string.app_name)), message(dialog));
    }

    @Test
    public void setLiveWallpaperOpensPickerOnOwnService() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btn_set_livewall).performClick();

        // The button starts an activity instead of a dialog; the picker intent must name this
        // app's own wallpaper service class.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", started.getAction());
        assertEquals(new ComponentName(app, "com.ixdalor.grimreaperlivewall.WallpaperService"),
                started.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
    }

    @Test
    public void shareSendsStoreLinkThroughChooser() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btn_share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text travels inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreLiveOpensStorePage() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btn_more_live).performClick();

        assertEquals(marketOf(app.getPackageName()), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void autoChangeSwitchFlipsSettingAndTellsService() {
        MainActivity activity = launch();
        Switch toggle = activity.findViewById(R.id.btn_switch);
        // Two clicks: the first turns the setting on, the second off. The extra's fallback is the
        // opposite value, so a broadcast without the extra fails.
        for (boolean expected : new boolean[] {true, false}) {
            activity.findViewById(R.id.btn_auto_change_bg).performClick();
            assertEquals(expected, Config.isAutoChangeBg(app));
            assertEquals(expected, toggle.isChecked());
            assertEquals(expected, lastBroadcast("action_toggle_auto_change_wall")
                    .getBooleanExtra(app.getString(R.string.extra), !expected));
        }
    }

    @Test
    public void changeBackgroundStoresSendsAndPreviewsPick() throws Exception {
        MainActivity activity = launch();
        AlertDialog dialog = click(activity, R.id.btn_change_bg);
        // The dialog shows fixed labels, not the asset file names.
        assertEquals(Arrays.asList("Wallpaper 1", "Wallpaper 2", "Wallpaper 3"), items(dialog));

        // Position 1 must match index 1 of the wallpapers asset folder, so the dialog lists the
        // assets in the order that list() returns.
        pick(dialog, 1);
        String name = app.getAssets().list("wallpapers")[1];
        assertEquals(name, Config.getCurrentWallName(app));
        Intent sent = lastBroadcast("action_change_background");
        assertEquals(name, sent.getStringExtra(app.getString(R.string.extra)));
        // extra carries the file name and extra1 the picked position.
        assertEquals(1, sent.getIntExtra(app.getString(R.string.extra1), -1));
        waitForPreview(activity, name);
    }

    @Test
    public void previewKeepsStoredWallpaperAndReplacesMissingOne() throws Exception {
        Config.setCurrentWallName(app, "wallpaper3.png");
        waitForPreview(launch(), "wallpaper3.png");

        // A stored name with no matching asset is replaced on launch by wallpaper1.png, which is
        // both stored and shown.
        Config.setCurrentWallName(app, "gone.png");
        MainActivity activity = launch();
        assertEquals("wallpaper1.png", Config.getCurrentWallName(app));
        waitForPreview(activity, "wallpaper1.png");
    }

    @Test
    public void wallpaperEffectStoresShowsAndSendsPick() {
        MainActivity activity = launch();
        AlertDialog dialog = click(activity, R.id.btn_wall_effect);
        assertEquals(Arrays.asList(app.getResources().getStringArray(R.array.wallpaper_effect)), items(dialog));

        // Position 2 is RAIN; the summary switches to the rain_drop label and the schema is
        // broadcast.
        pick(dialog, 2);
        assertEquals(KindEffect.RAIN.getSchema(), Config.getCurrentEffect(app));
        assertEquals(app.getString(R.string.rain_drop), summary(activity));
        assertEquals(KindEffect.RAIN.getSchema(),
                lastBroadcast("action_change_wallpaper_effect").getIntExtra(app.getString(R.string.extra), -1));
    }

    @Test
    public void everyEffectPositionStoresTheEffectItsLabelNames() {
        MainActivity activity = launch();
        String[] labels = app.getResources().getStringArray(R.array.wallpaper_effect);
        for (int i = 0; i < labels.length; i++) {
            // Reopens the dialog for each position, so every label is checked against the stored
            // effect's text, not just one.
            pick(click(activity, R.id.btn_wall_effect), i);
            assertEquals(labels[i], Config.getWallpaperEffectText(app));
        }
    }

    @Test
    public void upgradePremiumAsksBillingToPurchase() {
        MainActivity activity = launch();
        TestBilling billing = new TestBilling(activity);
        // Swaps the activity's private bp field so the purchase goes to TestBilling; Config stays
        // free after the click.
        ReflectionHelpers.setField(activity, "bp", billing);
        AlertDialog dialog = click(activity, R.id.btn_upgrade_premium);
        assertEquals(app.getString(R.string.buy_me_a_coffee), message(dialog));

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.sku), billing.purchased);
        assertFalse(Config.isPurcharse(app));
    }

    @Test
    public void cachedRowsShowAtOnceAndOpenTheirStorePage() {
        Config.setListAction(app, ROWS);
        // The rows must come from the cache during launch, before any network answer.
        MainActivity activity = launch();

        assertEquals(Arrays.asList("Night Sky", "Ocean"), titles(activity));
        rows(activity).get(1).findViewById(R.id.btn_customaction).performClick();
        assertEquals(marketOf("com.example.ocean"), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void fetchedRowsAreCachedAndRebindOrAddRows() throws Exception {
        String served = "[{\"title\":\"A\",\"subtitle\":\"a\",\"package\":\"p.a\"},"
                + "{\"title\":\"B\",\"subtitle\":\"b\",\"package\":\"p.b\"},"
                + "{\"title\":\"C\",\"subtitle\":\"c\",\"package\":\"p.c\"}]";
        // A local server on port 8089 replies at /actions. Rows A, B and C exist only in its
        // reply, so the waits pass only if actions_url reaches it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        server.createContext("/actions", exchange -> {
            byte[] body = served.getBytes(StandardCharsets.UTF_8);
            // A fixed body length, so the client reads exactly these bytes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            MainActivity first = launch(); // nothing cached: the rows are added
            waitUntil(() -> titles(first).size() == 3);
            assertEquals(Arrays.asList("A", "B", "C"), titles(first));
            // The raw JSON is cached exactly as served.
            assertEquals(served, Config.getListAction(app));

            Config.setListAction(app, ROWS); // an older cache: its rows are rebound, the third added
            MainActivity second = launch();
            // Taken before the fetch, so that assertSame can show the fetched rows reuse this view
            // instead of replacing it.
            View cachedRow = rows(second).get(0);
            waitUntil(() -> titles(second).size() == 3);
            assertEquals(Arrays.asList("A", "B", "C"), titles(second));
            assertSame(cachedRow, rows(second).get(0));
        } finally {
            // Stops at once; being in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void updateActionRebindsRemovesOrAddsRows() {
        MainActivity activity = launch();
        // Two rows rendered by hand form the baseline for the updates below.
        activity.renderAction(new ActionInfo("1", "", "p1"));
        activity.renderAction(new ActionInfo("2", "", "p2"));
        List<View> before = rows(activity);

        // With the same count, both row views are kept and rebound. Three items then add a row,
        // and one item removes the extra rows while keeping the first view.
        activity.updateAction(ServerApi.parseJsonToActions(ROWS));
        assertEquals(before, rows(activity));
        assertEquals(Arrays.asList("Night Sky", "Ocean"), titles(activity));

        activity.updateAction(Arrays.asList(new ActionInfo("A", "", "a"), new ActionInfo("B", "", "b"),
                new ActionInfo("C", "", "c")));
        assertEquals(Arrays.asList("A", "B", "C"), titles(activity));

        activity.updateAction(Arrays.asList(new ActionInfo("Z", "", "z")));
        assertEquals(Arrays.asList("Z"), titles(activity));
        assertSame(before.get(0), rows(activity).get(0));
    }

    @Test
    public void actionsJsonParsesAndBrokenCacheDoesNotStopStart() {
        List<ActionInfo> actions = ServerApi.parseJsonToActions(ROWS);
        assertEquals("Night Sky", actions.get(0).getTitle());
        assertEquals("Stars", actions.get(0).getSubTitle());
        assertEquals("com.example.nightsky", actions.get(0).getPkgName());
        assertEquals("", actions.get(1).getSubTitle());
        // Neither plain text nor an object missing the required title parses; both must come out
        // as IllegalArgumentException.
        for (String broken : new String[] {"not json", "[{\"subtitle\":\"no title\"}]"}) {
            try {
                ServerApi.parseJsonToActions(broken);
                // AssertionError is not caught by the catch below, so a parse that succeeds fails
                // the test.
                throw new AssertionError(broken);
            } catch (IllegalArgumentException expected) {
            }
        }

        // A broken cache must not stop the launch: no rows appear and the effect summary still
        // shows.
        Config.setListAction(app, "not json");
        MainActivity activity = launch();
        assertTrue(titles(activity).isEmpty());
        assertEquals(app.getString(R.string.fireflies), summary(activity));
    }

    @Test
    public void rateDialogRateButtonOpensStoreAndStopsAsking() {
        // Marks the first run as done, so the rate dialog opens at launch.
        Config.toggleInitFirstTime(app, false);
        MainActivity activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.rate_desc), message(dialog));

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(marketOf(app.getPackageName()), shadowOf(activity).getNextStartedActivity().getDataString());
        // Positive opens the store page and turns off further rate prompts.
        assertFalse(Config.isNeedShowDialogRate(app));
    }

    @Test
    public void rateDialogSkipsFirstLaunchAndStopsAfterDoNotShowAgain() {
        launch();
        assertNull("not on the very first launch", ShadowDialog.getLatestDialog());
        launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Neutral is do-not-show-again. The third launch opens no dialog, so the newest dialog is
        // still this one.
        press(dialog, DialogInterface.BUTTON_NEUTRAL);

        launch();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void billingRestoreSetsPremiumOnlyForOwnedSku() {
        LiveWallApplication application = (LiveWallApplication) app;
        // With their own billing clients, a restore from the application and a restore from the
        // activity both leave the app free.
        application.onPurchaseHistoryRestored();
        MainActivity activity = launch();
        activity.onPurchaseHistoryRestored();
        assertFalse(Config.isPurcharse(app));

        String sku = app.getString(R.string.sku);
        // A TestBilling owning the SKU among other products turns premium on; the flag is cleared
        // before the activity path is checked the same way.
        ReflectionHelpers.setField(application, "bp", new TestBilling(app, "other", sku));
        application.onPurchaseHistoryRestored();
        assertTrue(Config.isPurcharse(app));

        Config.togglePurcharse(app, false);
        ReflectionHelpers.setField(activity, "bp", new TestBilling(app, "other", sku));
        activity.onPurchaseHistoryRestored();
        assertTrue(Config.isPurcharse(app));
    }
}
