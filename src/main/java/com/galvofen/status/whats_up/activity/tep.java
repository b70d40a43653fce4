/*
 * Shows one start button that hands this screen's intent extras on to DrawerActivity.
 */
package com.galvofen.status.whats_up.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvofen.status.whats_up.R;

public class tep extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tep);
        // Tap to start: the main screen gets the extras this screen was given
        findViewById(R.id.btnStart).setOnClickListener(view -> {
            Intent intent = new Intent(tep.this, DrawerActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
            // Finishing after the start keeps this screen off the back stack, so Back from the
            // main screen does not return here.
            finish();
        });
    }
}
