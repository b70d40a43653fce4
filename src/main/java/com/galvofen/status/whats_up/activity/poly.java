/*
 * Shows one fixed web page in a full-screen WebView with a progress bar and a back button. The
 * chrome client copies load progress into the bar. The view client keeps http and https links
 * inside the view and hands any other scheme to another app. A load error is shown as a toast. The
 * page is loaded only when the launching intent's "poly" extra equals "poly".
 */
package com.galvofen.status.whats_up.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galvofen.status.whats_up.R;

public class poly extends AppCompatActivity {
    String pageType;
    public ProgressBar progressBar;
    private WebView webView;
    ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar while this page is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.poly);

        progressBar = findViewById(R.id.pb_website);
        // A maximum of 100 matches the 0 to 100 range that WebChromeClient reports, so newProgress
        // can be passed straight through; for example, 40 fills 40% of the bar.
        progressBar.setMax(100);

        webView = findViewById(R.id.wvPrivacyPolicy);
        backButton = findViewById(R.id.imgBack);

        Intent intent = getIntent();
        // This is null when the extra is absent, and the check at the end calls equals on it, so
        // callers must supply the extra.
        pageType = intent.getStringExtra("poly");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        backButton.setOnClickListener(view -> onBackPressed());

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Bar colours can only be set from API 21 on; older devices keep the theme colours.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        webView.setWebViewClient(new WebViewClient() {
            // Links that are not web pages are handed to other apps
            @Override
            @SuppressLint("WrongConstant")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load web links itself, so an "https:" link
                // stays in the view, while a link such as "mailto:" falls through to an outside
                // app.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // no app takes this link: the page stays as it is
                }
                // Returning true tells the WebView not to load the link, whether or not another
                // app took it.
                return true;
            }

            @Override
            @SuppressLint("WrongConstant")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This callback form passes the error text, which is shown briefly; the page is
                // not reloaded.
                Toast.makeText(poly.this, description, Toast.LENGTH_SHORT).show();
            }
        });

        if (pageType.equals("poly")) {
            webView.loadUrl("https://privacy-policy.example/p/privacy-policy-body-font-family.html");
        }
    }
}
