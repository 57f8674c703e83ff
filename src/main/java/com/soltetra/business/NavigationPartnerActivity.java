package com.soltetra.business;

import androidx.appcompat.app.AppCompatActivity;

/** The partner's home screen, opened by Login after sign-in. */
public class NavigationPartnerActivity extends AppCompatActivity {
}
