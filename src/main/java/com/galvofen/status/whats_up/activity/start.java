/*
 * Acts as a launch screen that asks an ad server which ad mode this package should run, then opens
 * the next screen with the ad IDs it got. onCreate records the package name and the current AM/PM
 * marker, then sends the first request, whose reply fills the static settings and picks a branch.
 * The "facebook" and "google" modes go through loadFacebookAd or loadGoogleAd, which fetch the IDs
 * and pass them on as extras, while "OFF" moves on at once. Each path ends by starting tep or
 * DrawerActivity and calling finish, and a network or JSON failure falls back to openWithoutAds.
 */
package com.galvofen.status.whats_up.activity;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galvofen.status.whats_up.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class start extends AppCompatActivity {
    /**
     * These values come from the first server reply and are static, so they stay for the life of
     * the process; onCreate clears only four of them before each request.
     */
    public static String versionCode;
    public static String versionName;
    public static String photoUrl;
    public static String appName;
    public static String serverPackageName;
    /**
     * This holds the mode from the server; for "AOTO" it is rewritten to "google" or "facebook"
     * before being passed on, so later screens get the concrete mode.
     */
    public static String adType;
    public static String googleBannerId;
    public static String facebookBannerId;
    public static String googleInterstitialAdId;
    public static String facebookInterstitialId;
    public static String googleInterstitialId;
    public static String packageName;
    /**
     * Holds only the AM/PM marker of the formatted time, which picks the "AOTO" branch.
     */
    String amPm;
    String currentTime;
    String currentDate;
    public static String tapAction;
    int tapCount = 0;

    /**
     * Compared with "ON" to choose tep over DrawerActivity; it is set only by a reply with status
     * "1".
     */
    public static String tepEnabled;


    @Override
    @SuppressLint("CommitPrefEdits")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        // Sent as the query value so the server answers for this app's own package.
        packageName = getApplicationContext().getPackageName();
        Log.d("peckage_name1", packageName);
        // getTime gives the current instant, so the calendar's own zone does not change it; the
        // hour text comes from the GMT+05:30 zone set on the formatter below.
        Date now = Calendar.getInstance(TimeZone.getTimeZone("GMT+1:00")).getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        sdf.setTimeZone(android.icu.util.TimeZone.getTimeZone("GMT+05:30"));
        currentTime = sdf.format(now);
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        currentDate = sdfDate.format(new Date());
        // With "hh:mm a", a time such as "03:45 PM" first splits to "45 PM" and then to "PM".
        amPm = currentTime.split(":")[1].split(" ")[1];
        Log.d("seconds", amPm);
        // These are cleared before each request so values from an earlier launch in the same
        // process do not carry over.
        appName = "";
        photoUrl = "";
        serverPackageName = "";
        adType = "";
        // Volley runs the request off the main thread and delivers onResponse or onErrorResponse
        // back on it, so the callbacks can start activities directly.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        String url1 = "http://adserver.example/app_api/check_running_ad_advance.php?peckage_name=" + packageName;
        Log.d("URL", url1);
        // The one-argument URL form of StringRequest sends a GET.
        StringRequest stringRequest = new StringRequest(url1,
                new Response.Listener<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onResponse(String dataResponse) {
                        Log.d("Insert", dataResponse);

                        try {
                            JSONObject object = new JSONObject(dataResponse);
                            Log.d("main_data", dataResponse);
                            // getString throws JSONException when a key is missing, which lands in
                            // the catch and opens the main screen without ads.
                            String status = object.getString("status");
                            if (status.equals("1")) {
                                versionCode = object.getString("v_code");
                                versionName = object.getString("v_name");
                                photoUrl = object.getString("photo");
                                appName = object.getString("app_name");
                                serverPackageName = object.getString("peckage_name");
                                adType = object.getString("ad");
                                // Both tap settings are read as strings, and tapAction is passed
                                // on as the "runnig_tap" extra.
                                tepEnabled = object.getString("tep_2_start");
                                tapAction = object.getString("change_tep_2_start");


                                // Each case either starts the next screen here or hands off to a
                                // second request that does so.
                                switch (adType) {
                                    case "AOTO":
                                        // Automatic mode: Google ads in the afternoon, Facebook ads otherwise
                                        if (amPm.equalsIgnoreCase("pm")) {
                                            adType = "google";
                                            loadGoogleAd();
                                        } else {
                                            adType = "facebook";
                                            loadFacebookAd();
                                        }
                                        break;
                                    case "facebook":
                                        loadFacebookAd();
                                        break;
                                    case "google":
                                        loadGoogleAd();
                                        break;
                                    case "OFF":
                                        // Both targets get the mode "OFF" and the tap action with
                                        // the same fade transition.
                                        if (tepEnabled.equals("ON")) {
                                            Intent intent = new Intent(start.this, tep.class);
                                            intent.putExtra("runing_ADD", adType);
                                            intent.putExtra("runnig_tap", tapAction);
                                            // makeCustomAnimation supplies the fade in and fade
                                            // out used for every transition from this screen.
                                            Bundle bundle = ActivityOptions.makeCustomAnimation(start.this, R.anim.fade, R.anim.fade_out).toBundle();
                                            startActivity(intent, bundle);
                                            // finish removes this screen, so going back from the
                                            // next screen does not return here.
                                            finish();
                                        } else {
                                            Intent intent = new Intent(start.this, DrawerActivity.class);
                                            intent.putExtra("runing_ADD", adType);
                                            intent.putExtra("runnig_tap", tapAction);
                                            Bundle bundle = ActivityOptions.makeCustomAnimation(start.this, R.anim.fade, R.anim.fade_out).toBundle();
                                            startActivity(intent, bundle);
                                            finish();
                                        }
                                        break;
                                }
                            } else {
                                // A status other than "1" means no ad settings; tapAction was not
                                // read from this reply, so it is null or a value from an earlier
                                // launch.
                                Intent intent = new Intent(start.this, DrawerActivity.class);
                                intent.putExtra("runing_ADD", "");
                                intent.putExtra("runnig_tap", tapAction);
                                Bundle bundle = ActivityOptions.makeCustomAnimation(start.this, R.anim.fade, R.anim.fade_out).toBundle();
                                startActivity(intent, bundle);
                                finish();
                            }
                        } catch (JSONException e)

                        {
                            e.printStackTrace();
                            openWithoutAds();
                        }
                    }
                },
                new Response.ErrorListener()

                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Timeouts, a missing connection and HTTP errors all arrive here.
                        Log.d("error", error.toString());
                        openWithoutAds();
                    }
                });
        requestQueue.add(stringRequest);
    }

    /**
     * Second request for the "facebook" path: it reads the banner and interstitial IDs and passes
     * them on as "banner_f" and "interstitial_f". It is only called after a reply with status "1",
     * so tepEnabled and tapAction are already set.
     */
    public final void loadFacebookAd() {

        // Each call builds its own queue, which starts its own worker threads.
        RequestQueue requestQueue1 = Volley.newRequestQueue(this);
        String url2 = "http://adserver.example/app_api/get_fb_ad_id_advance.php?peckage_name=" + packageName;
        Log.d("URL2", url2);
        StringRequest stringRequest1 = new StringRequest(url2,
                new Response.Listener<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onResponse(String dataResponse1) {
                        Log.d("Insert", dataResponse1);
                        try {

                            JSONObject object1 = new JSONObject(dataResponse1);
                            Log.d("facebook", dataResponse1);
                            String status1 = object1.getString("status");
                            if (status1.equals("1")) {
                                facebookBannerId = object1.getString("banner");
                                facebookInterstitialId = object1.getString("interstitial");
                                if (facebookBannerId != null) {
                                    if (tepEnabled.equals("ON")) {
                                        Intent intent = new Intent(start.this, tep.class);
                                        intent.putExtra("runing_ADD", adType);
                                        intent.putExtra("banner_f", facebookBannerId);
                                        intent.putExtra("runnig_tap", tapAction);
                                        intent.putExtra("interstitial_f", facebookInterstitialId);
                                        Bundle bundle = ActivityOptions.makeCustomAnimation(start.this, R.anim.fade, R.anim.fade_out).toBundle();
                                        startActivity(intent, bundle);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(start.this, DrawerActivity.class);
                                        intent.putExtra("runing_ADD", adType);
                                        intent.putExtra("banner_f", facebookBannerId);
                                        intent.putExtra("interstitial_f", facebookInterstitialId);
                                        Bundle bundle = ActivityOptions.makeCustomAnimation(start.this, R.anim.fade, R.anim.fade_out).toBundle();
                                        startActivity(intent, bundle);
                                        finish();
                                    }
                                }
                            } else {
                                // When the status is not "1", the main screen opens with an empty
                                // ad mode and no ad IDs.
                                Intent intent = new Intent(start.this, DrawerActivity.class);
                                intent.putExtra("runing_ADD", "");
                                intent.putExtra("runnig_tap", tapAction);
                                Bundle bundle = ActivityOptions.makeCustomAnimation(start.this, R.anim.fade, R.anim.fade_out).toBundle();
                                startActivity(intent, bundle);
                                finish();
                            }

                        } catch (JSONException e)

                        {
                            e.printStackTrace();
                            openWithoutAds();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                openWithoutAds();
            }
        });
        requestQueue1.add(stringRequest1);
    }

    /**
     * Follows the same flow as loadFacebookAd for the "google" path; the IDs go out as "banner1"
     * and "nativeAdvanced_Video1", the second holding the interstitial ID.
     */
    public final void loadGoogleAd() {
        RequestQueue requestQueue1 = Volley.newRequestQueue(this);
        String url3 = "http://adserver.example/app_api/get_google_ad_id_advance.php?peckage_name=" + packageName;
        Log.d("URL3", url3);
        StringRequest stringRequest1 = new StringRequest(url3,
                new Response.Listener<String>() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onResponse(String dataResponse1) {
                        Log.d("Insert", dataResponse1);
                        try {
                            JSONObject object1 = new JSONObject(dataResponse1);
                            Log.d("google", dataResponse1);
                            String status1 = object1.getString("status");
                            if (status1.equals("1")) {
                                googleBannerId = object1.getString("banner");
                                googleInterstitialAdId = object1.getString("interstitial");
                                if (googleBannerId != null) {
                                    if (tepEnabled.equals("ON")) {
                                        Intent intent = new Intent(start.this, tep.class);
                                        intent.putExtra("runing_ADD", adType);
                                        intent.putExtra("banner1", googleBannerId);
                                        intent.putExtra("runnig_tap", tapAction);
                                        intent.putExtra("nativeAdvanced_Video1", googleInterstitialAdId);
                                        Bundle bundle = ActivityOptions.makeCustomAnimation(start.this, R.anim.fade, R.anim.fade_out).toBundle();
                                        startActivity(intent, bundle);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(start.this, DrawerActivity.class);
                                        intent.putExtra("runing_ADD", adType);
                                        intent.putExtra("banner1", googleBannerId);
                                        intent.putExtra("nativeAdvanced_Video1", googleInterstitialAdId);
                                        Bundle bundle = ActivityOptions.makeCustomAnimation(start.this, R.anim.fade, R.anim.fade_out).toBundle();
                                        startActivity(intent, bundle);
                                        finish();
                                    }
                                }
                            } else {
                                Intent intent = new Intent(start.this, DrawerActivity.class);
                                intent.putExtra("runing_ADD", "");
                                intent.putExtra("runnig_tap", tapAction);
                                Bundle bundle = ActivityOptions.makeCustomAnimation(start.this, R.anim.fade, R.anim.fade_out).toBundle();
                                startActivity(intent, bundle);
                                finish();
                            }
                        } catch (JSONException e)

                        {
                            e.printStackTrace();
                            openWithoutAds();
                        }
                    }
                }, new Response.ErrorListener() {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onErrorResponse(VolleyError error) {

                // A failed request here opens the main screen directly, with the same extras that
                // openWithoutAds uses.
                Intent intent = new Intent(start.this, DrawerActivity.class);
                intent.putExtra("runing_ADD", "");
                intent.putExtra("runnig_tap", tapAction);
                Bundle bundle = ActivityOptions.makeCustomAnimation(start.this, R.anim.fade, R.anim.fade_out).toBundle();
                startActivity(intent, bundle);
                finish();
            }
        });
        requestQueue1.add(stringRequest1);
    }

    // The settings could not be had or read: the main screen opens without ads
    private void openWithoutAds() {
        // An empty "runing_ADD" is the value every no-ads path passes to the next screen.
        Intent intent = new Intent(start.this, DrawerActivity.class);
        intent.putExtra("runing_ADD", "");
        intent.putExtra("runnig_tap", tapAction);
        Bundle bundle = ActivityOptions.makeCustomAnimation(start.this, R.anim.fade, R.anim.fade_out).toBundle();
        startActivity(intent, bundle);
        finish();
    }

    /**
     * This is left empty so back does nothing here; the screen closes only through finish in one
     * of the callbacks.
     */
    @Override
    public void onBackPressed() {

    }
}
