/*
 * Hands the chosen role to Login only through the tag extra, E, V or C, which LoginTest shows
 * decides the id field Login displays. Splash never finishes, so it stays beneath Login. regId is
 * static, so it is shared across activities and outlives this one.
 */
package com.soltetra.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher screen, behind the SplashDefault and Splash107 aliases: one button a role, each
 * opening Login with that role's tag.
 */
public class Splash extends AppCompatActivity {

    /**
     * The device's push registration id that Login sends with each sign-in. No push service is
     * part of this app, so it stays unset.
     */
    public static String regId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        openLoginOnClick(R.id.employee, "E");
        openLoginOnClick(R.id.vendor, "V");
        openLoginOnClick(R.id.customer, "C");
    }

    /**
     * tag is final so the anonymous listener can keep it; each click builds a fresh Intent, so the
     * three buttons never share extras.
     */
    private void openLoginOnClick(int buttonId, final String tag) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Splash.this, Login.class);
                intent.putExtra("tag", tag);
                startActivity(intent);
            }
        });
    }
}
