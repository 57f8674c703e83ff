package com.soltetra.business;

import androidx.appcompat.app.AppCompatActivity;

/** The vendor's home screen, opened by Login after sign-in. */
public class NavigationVendorActivity extends AppCompatActivity {
}
