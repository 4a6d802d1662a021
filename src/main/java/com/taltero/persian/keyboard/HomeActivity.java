/*
 * Shows a screen that asks the user to enable this keyboard, with a button that opens the system
 * input method settings. Every time the screen returns to the front, onResume checks whether the
 * keyboard is now enabled. If it is, the screen moves on to SettingsActivity and closes itself.
 */
package com.taltero.persian.keyboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Asks the user to switch the keyboard on; goes back to the settings once it is. */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        findViewById(R.id.btn_enable_keyboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Matches when this package name appears anywhere in the text form of the enabled input
        // method list. finish() takes this screen off the back stack, so Back from the settings
        // does not land here.
        if (imm.getEnabledInputMethodList().toString().contains(getPackageName())) {
            startActivity(new Intent(this, SettingsActivity.class));
            finish();
        }
    }
}
