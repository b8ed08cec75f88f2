/*
 * Shows a splash layout for two seconds, then opens HomeActivity and finishes itself, so the back
 * key does not return to the splash.
 */
package com.elvania.videoreverse.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.elvania.videoreverse.R;

public class LauncherScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher_screen);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent startApp = new Intent(LauncherScreen.this,HomeActivity.class);
                startActivity(startApp);
                finish();
            }
        },2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Left empty so the back key cannot dismiss the splash before the delayed start runs.
     */
    @Override
    public void onBackPressed() {
    }
}
