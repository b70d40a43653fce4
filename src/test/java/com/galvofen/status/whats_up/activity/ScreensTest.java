/*
 * Robolectric tests that build each screen, click its views and read the intents the shadows
 * record. They check that tap to start forwards its extras to the main screen and that the main
 * screen opens poly. They also check that poly loads its page, shows progress, closes on back, and
 * handles links and load errors as asserted.
 */
package com.galvofen.status.whats_up.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ProgressBar;
import com.galvofen.status.whats_up.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Tap to start, the main screen and the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Builds poly with the same extra DrawerActivity sets; setup runs the lifecycle through
     * resume, so its views exist.
     */
    private static poly openPolicy() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), poly.class).putExtra("poly", "poly");
        return Robolectric.buildActivity(poly.class, intent).setup().get();
    }

    @Test
    public void tapToStartOpensMainScreenWithItsExtras() {
        // Three sample extras; each must reach the next intent unchanged, since
        // putExtras(getIntent()) copies them all.
        Intent given = new Intent(RuntimeEnvironment.getApplication(), tep.class)
                .putExtra("runing_ADD", "google").putExtra("runnig_tap", "TAP").putExtra("banner1", "g-b");
        tep screen = Robolectric.buildActivity(tep.class, given).setup().get();
        screen.findViewById(R.id.btnStart).performClick();

        // getNextStartedActivity returns the intent given to startActivity without launching it,
        // so only the request is checked.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DrawerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("google", next.getStringExtra("runing_ADD"));
        assertEquals("TAP", next.getStringExtra("runnig_tap"));
        assertEquals("g-b", next.getStringExtra("banner1"));
    }

    @Test
    public void mainScreenOpensPrivacyPolicy() {
        DrawerActivity screen = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        screen.findViewById(R.id.txtPrivacyPolicy).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(poly.class.getName(), next.getComponent().getClassName());
        assertEquals("poly", next.getStringExtra("poly"));
    }

    @Test
    public void policyPageLoadsShowsProgressAndClosesOnBack() {
        poly screen = openPolicy();
        WebView webView = screen.findViewById(R.id.wvPrivacyPolicy);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://privacy-policy.example/p/privacy-policy-body-font-family.html", shadow.getLastLoadedUrl());

        // No real page loads under Robolectric, so the test calls the chrome client directly; 60
        // percent must reach the progress bar.
        shadow.getWebChromeClient().onProgressChanged(webView, 60);
        assertEquals(60, ((ProgressBar) screen.findViewById(R.id.pb_website)).getProgress());

        screen.findViewById(R.id.imgBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void policyLinksAndLoadErrors() {
        poly screen = openPolicy();
        WebView webView = screen.findViewById(R.id.wvPrivacyPolicy);

        // false means the web view keeps the https link itself; true for mailto means the page
        // handed it on, which shows below as an ACTION_VIEW intent.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/terms"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:help@example.org"));
        Intent handedOn = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handedOn.getAction());
        assertEquals(Uri.parse("mailto:help@example.org"), handedOn.getData());

        // Only the description is checked, as the text of the latest toast.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://x");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
    }
}
