/*
 * Sends the form's five texts in one customerRegister call and lets the reply decide whether the
 * screen stays. A tap shows a progress dialog; each callback branch dismisses it and toasts,
 * success with the backend's message and failure with the error's text. Only a success of "true",
 * in any letter case, finishes the activity and returns to the Login beneath it; anything else
 * leaves the filled form for another try. Nothing is checked on the device, so empty fields are
 * sent as empty strings.
 */
package com.soltetra.business;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.soltetra.business.Retrofit.Api;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The customer's in-app registration, opened by "register now" on the customer's Login. It
 * registers with company 12, the company of Login's customer links.
 */
public class RegisterrActivity extends AppCompatActivity {

    EditText name, email, mobile, address, pincode;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerr);
        name = findViewById(R.id.customer_name);
        email = findViewById(R.id.email_id);
        mobile = findViewById(R.id.mobile_no);
        address = findViewById(R.id.address);
        pincode = findViewById(R.id.pincode);
        findViewById(R.id.register_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fourth argument makes the spinner indeterminate and the fifth makes it
                // cancelable, so Back can close it while the request is still running.
                progressDialog = ProgressDialog.show(RegisterrActivity.this, "Loading Data", null, true, true);
                Api.getClient().customerRegister(name.getText().toString(), email.getText().toString(), mobile.getText().toString(),
                        address.getText().toString(), pincode.getText().toString(), "12", new Callback<CustomerLoginResponse>() {
                    @Override
                    public void success(CustomerLoginResponse customerLoginResponse, Response response) {
                        progressDialog.dismiss();
                        Toast.makeText(RegisterrActivity.this, customerLoginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        if (customerLoginResponse.getSuccess().equalsIgnoreCase("true")) {
                            finish();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Connection and HTTP errors end here; the toast shows the error's own
                        // text and the form stays open.
                        String s = error.toString();
                        Log.e("error", s);
                        Toast.makeText(RegisterrActivity.this, s, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
            }
        });
    }
}
