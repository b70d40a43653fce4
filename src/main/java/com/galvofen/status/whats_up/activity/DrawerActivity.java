/*
 * Shows the main screen; tapping the privacy-policy text opens poly with a single "poly" string
 * extra, and none of this screen's own extras are passed on.
 */
package com.galvofen.status.whats_up.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvofen.status.whats_up.R;

public class DrawerActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        findViewById(R.id.txtPrivacyPolicy).setOnClickListener(view -> {
            Intent intent = new Intent(DrawerActivity.this, poly.class);
            intent.putExtra("poly", "poly");
            startActivity(intent);
        });
    }
}
