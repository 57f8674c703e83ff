package com.soltetra.business;

import androidx.appcompat.app.AppCompatActivity;

/** The employee's home screen, opened by Login after sign-in. */
public class NavigationActivityEmployee extends AppCompatActivity {
}
