package com.soltetra.business;

import androidx.appcompat.app.AppCompatActivity;

/** The customer's home screen, opened by Login after sign-in. */
public class NavigationCustomerActivity extends AppCompatActivity {
}
