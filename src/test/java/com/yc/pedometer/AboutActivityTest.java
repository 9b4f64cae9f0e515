package com.yc.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.yc.pedometer.column.GlobalVariable;
import com.yc.pedometer.customview.CustomAutoQuitDialog;
import com.yc.pedometer.customview.CustomCardProgressDialog;
import com.yc.pedometer.customview.NoTitleDoubleDialog;
import com.yc.pedometer.standin.StandInServer;
import com.yc.pedometer.update.Updates;
import com.yc.ute.fitvigor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.yc.pedometer") // the logo tap timer reads System.currentTimeMillis
public class AboutActivityTest {
    private Application app;
    private StandInServer server;
    /**
     * Captured when the test instance is built, before any test changes it, so tearDown can undo
     * the locale switches in the store test.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        // Must run first: singletons still hold the previous test's context and state.
        TestApp.reset();
        app = (Application) MyApplication.getContext();
        GlobalVariable.IS_APK_HAS_NEW_VERSION = false;
        GlobalVariable.localAPKVersion = 0;
        // This static flag keeps the share-log row visible for later screens, so without this
        // reset it would leak in from the logo-tap tests.
        ReflectionHelpers.setStaticField(AboutActivity.class, "isShareLogVisibility", false);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
        Locale.setDefault(locale);
    }

    private AboutActivity start() {
        return Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs whatever the click posted, so assertions see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (the worker threads post to it), at most 10 s. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 polls of 20 ms each, which is about 10 s, before the final assert fails the
        // test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String latestDialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // An empty string when no dialog exists, so text assertions fail cleanly instead of
        // throwing.
        return d == null ? "" : TestApp.texts(d.getWindow().getDecorView());
    }

    /** Checks for updates against the running stand-in server and waits for the dialog it ends in. */
    private AboutActivity checkForUpdate(Class<? extends Dialog> result) throws Exception {
        AboutActivity a = start();
        // Clears dialogs from startup so index 0 is the progress dialog opened by the click.
        ShadowDialog.reset();
        click(a, R.id.about_update_app);
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertTrue(progress instanceof CustomCardProgressDialog);
        assertTrue(TestApp.texts(progress.getWindow().getDecorView()).contains("Checking for updates"));
        await(() -> result.isInstance(ShadowDialog.getLatestDialog()));
        // The progress dialog must be dismissed once the result dialog appears.
        assertFalse(progress.isShowing());
        return a;
    }

    @Test
    public void versionRowAndNewVersionBadgeOnResume() {
        ActivityController<AboutActivity> c = Robolectric.buildActivity(AboutActivity.class).setup();
        assertEquals("Version 1.0.0", ((TextView) c.get().findViewById(R.id.app_version)).getText().toString());
        assertEquals(View.GONE, c.get().findViewById(R.id.iv_has_new_version_apk).getVisibility());
        GlobalVariable.IS_APK_HAS_NEW_VERSION = true;
        // The badge is re-read on resume, so setting the flag only shows after a pause and resume.
        c.pause().resume();
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.iv_has_new_version_apk).getVisibility());
    }

    @Test
    public void newerApkShowsDescriptionAndConfirmOpensStoreByLocale() throws Exception {
        server = TestApp.startServer();
        for (String[] c : new String[][]{{"en_US", "https://play.google.com/store/apps/details?id=com.yc.gloryfit"},
                {"zh_CN", "https://a.app.qq.com/o/simple.jsp?pkgname=com.yc.gloryfit"}}) {
            // Splits a tag such as "en_US" into language "en" (chars 0-1) and country "US" (from
            // char 3).
            Locale.setDefault(new Locale(c[0].substring(0, 2), c[0].substring(3)));
            AboutActivity a = checkForUpdate(NoTitleDoubleDialog.class);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(latestDialogText().contains("Version 1.1: faster weather sync"));
            TestApp.findText(d.getWindow().getDecorView(), "Update").performClick();
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals(c[1], i.getDataString());
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void latestApkShowsCurrentVersionAndIsApkNewestRule() throws Exception {
        server = TestApp.startServer();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Matching the server's latest code makes the check end in the "latest version" dialog
        // rather than the update offer.
        info.versionCode = 2; // the stand-in server's latest code
        checkForUpdate(CustomAutoQuitDialog.class);
        assertEquals("You have the latest version (V1.0.0)|", latestDialogText());
        Updates updates = Updates.getInstance(app);
        // With installed code 2, these checks pin the rule: 1 gives false, while 2 and 3 give
        // true.
        assertFalse(updates.isAPKNewest(1));
        assertTrue(updates.isAPKNewest(2));
        assertTrue(updates.isAPKNewest(3));
    }

    /**
     * The 20 s timeout notice that follows is not covered: its thread waits with Object.wait on
     * real time, which advancing the looper's clock does not shorten.
     */
    @Test
    public void serverDownShowsBusyToast() throws Exception {
        // No server is started here, so the request fails and the busy toast follows.
        AboutActivity a = start();
        click(a, R.id.about_update_app);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The server is busy, please try again later", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog waits for the timeout
    }

    @Test
    public void withoutNetworkUpdateAndRateShowTheNotice() {
        // A null active network means no connection, so both actions stop at the notice dialog.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AboutActivity a = start();
        for (int id : new int[]{R.id.about_update_app, R.id.rl_Evaluation}) {
            ShadowDialog.reset();
            click(a, id);
            assertEquals("No network connection|", latestDialogText());
        }
        // Neither click may start an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rateOpensStoreChosenByBrand() {
        AboutActivity a = start();
        ShadowBuild.setBrand("google");
        ShadowBuild.setManufacturer("Google");
        // With no known store installed, the intent names no package for either brand.
        assertStore(a, null);
        ShadowBuild.setBrand("Redmi");
        ShadowBuild.setManufacturer("Xiaomi");
        assertStore(a, null);
        for (String pkg : new String[]{"com.huawei.appmarket", "com.qihoo.appstore"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(p);
        }
        // With both store packages installed, the intent targets "com.qihoo.appstore".
        assertStore(a, "com.qihoo.appstore");
    }

    private void assertStore(AboutActivity a, String store) {
        click(a, R.id.rl_Evaluation);
        Intent i = shadowOf(app).getNextStartedActivity();
        // The market address stays the same in every case; only the target package differs.
        assertEquals("market://details?id=com.yc.ute.fitvigor", i.getDataString());
        assertEquals(store, i.getPackage());
    }

    @Test
    public void assistDevelopersOpensItsScreenAndBackCloses() {
        AboutActivity a = start();
        click(a, R.id.rl_assist_developers);
        assertEquals(AssistDevelopersActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.back);
        assertTrue(a.isFinishing());
    }

    private static void tapLogo(Activity a, int times) {
        for (int i = 0; i < times; i++) {
            a.findViewById(R.id.iv_icon_logo).performClick();
            // Sleeping on SystemClock advances Robolectric's clock. With the instrumented package,
            // the activity's tap timer sees each tap 100 ms after the last one.
            SystemClock.sleep(100);
        }
    }

    @Test
    public void quickLogoTapsRevealShareLogForLaterScreens() {
        AboutActivity a = start();
        // Ten quick taps are not enough; the eleventh reveals the row.
        tapLogo(a, 10);
        assertEquals(View.GONE, a.findViewById(R.id.rl_share_log).getVisibility());
        tapLogo(a, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_share_log).getVisibility());
        click(a, R.id.rl_share_log);
        assertEquals(LogShareActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A freshly started screen also shows the row, because the visibility flag is static.
        assertEquals(View.VISIBLE, start().findViewById(R.id.rl_share_log).getVisibility());
    }

    @Test
    public void tapCounterResetsAfter500ms() {
        AboutActivity a = start();
        tapLogo(a, 6);
        // A 500 ms gap resets the count, so the six earlier taps no longer count toward the eleven
        // needed.
        SystemClock.sleep(500);
        tapLogo(a, 10);
        assertEquals(View.GONE, a.findViewById(R.id.rl_share_log).getVisibility());
        tapLogo(a, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_share_log).getVisibility());
    }
}
