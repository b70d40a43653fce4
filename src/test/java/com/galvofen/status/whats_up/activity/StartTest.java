/*
 * Robolectric tests of the launcher's first screen. Each writes settings JSON to a temporary file
 * served by AdServer, launches the app through Launch, and checks which screen opens and which ad
 * extras it hands on. The server starts once per test and rereads the file at each request, so one
 * test can try several settings in turn.
 */
package com.galvofen.status.whats_up.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import adserver.AdServer;
import android.app.Activity;
import android.content.Intent;
import com.galvofen.status.whats_up.Launch;
import com.sun.net.httpserver.HttpServer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splash screen asks the ad-settings stand-in how to run. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * APP starts one package entry and is left open, so open() can append the ad fields and both
     * closing braces; org.json accepts the single quotes and bare keys.
     */
    private static final String APP = "{v_code: '7', v_name: '1.7', photo: '', app_name: 'Status',"
            + " peckage_name: 'com.galvofen.status.whats_up', change_tep_2_start: 'TAP',";
    private static final String NETWORKS = " facebook: {banner: 'fb-b', interstitial: 'fb-i'},"
            + " google: {banner: 'g-b', interstitial: 'g-v'}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private Path settings;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves these settings for the app's package and returns the screen that the splash opens. */
    private Intent open(String entry) throws Exception {
        return openWith("{'com.galvofen.status.whats_up': " + APP + entry + "}}");
    }

    private Intent openWith(String json) throws Exception {
        // The first call creates the file and the server; later calls in the same test only
        // rewrite the file.
        if (server == null) {
            settings = folder.newFile().toPath();
            server = AdServer.start(settings);
        }
        Files.writeString(settings, json);
        // Each call launches a fresh splash and polls until it starts another screen, failing
        // after roughly ten seconds of sleeps.
        return Launch.open(Launch.launch());
    }

    private static void assertOpens(Class<?> screen, String ad, Intent next) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(ad, next.getStringExtra("runing_ADD"));
    }

    @Test
    public void adsOffOpensTapToStartOrMainScreen() throws Exception {
        Intent next = open("ad: 'OFF', tep_2_start: 'ON'," + NETWORKS);
        assertOpens(tep.class, "OFF", next);
        assertEquals("TAP", next.getStringExtra("runnig_tap"));
        // banner_f is absent: with ads off, no network ids are handed on even though the settings
        // hold them.
        assertNull(next.getStringExtra("banner_f"));

        assertOpens(DrawerActivity.class, "OFF", open("ad: 'OFF', tep_2_start: 'OFF'," + NETWORKS));
    }

    @Test
    public void unknownPackageOpensMainScreenWithoutAds() throws Exception {
        // The entry sits under another package name, so the server answers status 0 and the splash
        // opens the main screen with an empty ad value.
        assertOpens(DrawerActivity.class, "", openWith("{'other.app': " + APP + " ad: 'google', tep_2_start: 'ON'}}"));
    }

    @Test
    public void failedOrIncompleteSettingsOpenMainScreenWithoutAds() throws Exception {
        // the stand-in fails every request while its settings file is not JSON
        assertOpens(DrawerActivity.class, "", openWith("not json"));
        // This entry lacks tep_2_start, and the splash falls back just as on a failed request.
        assertOpens(DrawerActivity.class, "", open("ad: 'OFF'," + NETWORKS));
    }

    @Test
    public void backKeyDoesNothingOnSplash() throws Exception {
        Activity splash = Launch.launch();
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
    }

    @Test
    public void facebookAdsAreHandedOn() throws Exception {
        Intent next = open("ad: 'facebook', tep_2_start: 'ON'," + NETWORKS);
        assertOpens(tep.class, "facebook", next);
        assertEquals("fb-b", next.getStringExtra("banner_f"));
        assertEquals("fb-i", next.getStringExtra("interstitial_f"));

        // A network entry with status '0' turns ads off; an entry without a status gets '1' from
        // the server.
        next = open("ad: 'facebook', tep_2_start: 'ON', facebook: {status: '0'}");
        assertOpens(DrawerActivity.class, "", next);
        assertNull(next.getStringExtra("banner_f"));

        // A missing entry, or one with no interstitial id, also falls back to the main screen
        // without ads.
        assertOpens(DrawerActivity.class, "", open("ad: 'facebook', tep_2_start: 'ON'"));
        assertOpens(DrawerActivity.class, "", open("ad: 'facebook', tep_2_start: 'ON', facebook: {banner: 'fb-b'}"));
    }

    @Test
    public void googleAdsAreHandedOn() throws Exception {
        Intent next = open("ad: 'google', tep_2_start: 'OFF'," + NETWORKS);
        assertOpens(DrawerActivity.class, "google", next);
        assertEquals("g-b", next.getStringExtra("banner1"));
        assertEquals("g-v", next.getStringExtra("nativeAdvanced_Video1"));

        next = open("ad: 'google', tep_2_start: 'ON', google: {status: '0'}");
        assertOpens(DrawerActivity.class, "", next);
        assertNull(next.getStringExtra("banner1"));

        // the stand-in fails the request when the settings hold no Google ids
        assertOpens(DrawerActivity.class, "", open("ad: 'google', tep_2_start: 'ON'"));
        assertOpens(DrawerActivity.class, "", open("ad: 'google', tep_2_start: 'ON', google: {banner: 'g-b'}"));
    }

    @Test
    public void automaticAdsFollowTheTimeInIndia() throws Exception {
        // AOTO picks by the hour in Asia/Kolkata: 12:00 or later gives google, earlier gives
        // facebook.
        boolean afternoon = ZonedDateTime.now(ZoneId.of("Asia/Kolkata")).getHour() >= 12;
        Intent next = open("ad: 'AOTO', tep_2_start: 'OFF'," + NETWORKS);
        assertOpens(DrawerActivity.class, afternoon ? "google" : "facebook", next);
        assertEquals(afternoon ? "g-b" : "fb-b", next.getStringExtra(afternoon ? "banner1" : "banner_f"));
    }
}
