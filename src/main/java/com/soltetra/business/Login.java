/*
 * Signs a user in under one of three roles, chosen by the "tag" extra: employee or partner,
 * vendor, or customer. onCreate shows only that role's id field and picks the web pages behind
 * "register now" and forgot-password. The sign-in click picks one of three login calls, each a
 * two-step asynchronous chain: a login request, then, if it succeeds, a sendAccessToken request
 * with Splash.regId and a role string. Only when both succeed does it save a role-specific
 * session, switch the launcher alias with setAppIcon, open that role's navigation screen and
 * finish. Every failure shows a toast and leaves the user on this screen.
 */
package com.soltetra.business;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.soltetra.business.Retrofit.Api;

import in.myinnos.library.AppIconNameChanger;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Login extends AppCompatActivity {



    /**
     * onCreate shows only the id field for the chosen role and hides the rest, so the hidden ones
     * normally stay empty; the sign-in click relies on this to pick a login call.
     */
    EditText atc_vendor_id,act_customer,act_employee,eDittextpassword;
    Button sign_btn;
    TextView register_now;
    /**
     * Refilled from the fields on every sign-in click; the vendor path reads Get_password again
     * when it saves its session.
     */
    String Get_Customer_Id,Get_employee_id,Get_password,GetVendorId;
    /**
     * Partner logins save through session, employee logins through sessionManagerEmployee,
     * customers through sessionManagerCustomer and vendors through vendorLoginSession.
     */
    SessionManager session;
    SessionManagerCustomer sessionManagerCustomer;
    SessionManagerEmployee sessionManagerEmployee;
    /**
     * Shared by all login paths; each call to a login method replaces it, and every callback
     * dismisses whatever dialog the field holds at that moment.
     */
    ProgressDialog progressDialog;
    /**
     * urlstring is opened by "register now" for non-customers, and urlstringForgot by
     * forgatePassword. Both stay empty until onCreate picks a role.
     */
    String urlstring = "", urlstringForgot = "";
    VendorLoginSession vendorLoginSession;
    /**
     * Set to true only in the customer branch of onCreate; register_now then opens the in-app
     * registration screen instead of a web page.
     */
    boolean customerLogin = false;
    /**
     * Filled by the login success paths just before setAppIcon. disableNames is a field, not a
     * local, so each successful login adds one name to the same list.
     */
    String activeName;
    List<String> disableNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);

        // Every session manager gets the application context rather than the activity.
        session = new SessionManager(getApplicationContext());
        sessionManagerCustomer = new SessionManagerCustomer(getApplicationContext());
        sessionManagerEmployee = new SessionManagerEmployee(getApplicationContext());
        vendorLoginSession = new VendorLoginSession(getApplicationContext());
        atc_vendor_id = findViewById(R.id.atc_vendor_id);
        act_customer = findViewById(R.id.act_customer_id);
        act_employee = findViewById(R.id.atc_employee_id);
        eDittextpassword = findViewById(R.id.password);
        sign_btn = findViewById(R.id.sign_in_button);
        register_now = findViewById(R.id.register_now);
        // The tag is compared case-insensitively: "E" or "e" selects the employee/partner field
        // and "V" or "v" the vendor field. Any other value falls through to the customer branch.
        if(getIntent().getStringExtra("tag").equalsIgnoreCase("E"))
        {
            act_customer.setVisibility(View.GONE);
            atc_vendor_id.setVisibility(View.GONE);
            act_employee.setVisibility(View.VISIBLE);
            urlstring = "https://sales.example/aspire/customer6.php?company_id=12&upline_id=1";
            urlstringForgot = "https://sales.example/aspire/customer5.php?company_id=12&upline_id=1";
        }else if(getIntent().getStringExtra("tag").equalsIgnoreCase("V"))
        {
            atc_vendor_id.setVisibility(View.VISIBLE);
            act_customer.setVisibility(View.GONE);
            act_employee.setVisibility(View.GONE);
            urlstring = "https://sales.example/aspire/vendor.php?company_id=12&upline_id=1";
            urlstringForgot = "https://sales.example/aspire/vendor_forgot.php?company_id=12&upline_id=1";
        }
        else
        {
            customerLogin = true;
            act_customer.setVisibility(View.VISIBLE);
            act_employee.setVisibility(View.GONE);
            atc_vendor_id.setVisibility(View.GONE);
            // For customers, register and forgot-password point to the same page, though
            // register_now never uses it because customerLogin routes to RegisterrActivity.
            urlstring = "https://sales.example/aspire/customer2.php?company_id=12&upline_id=1";
            urlstringForgot = "https://sales.example/aspire/customer2.php?company_id=12&upline_id=1";
        }


        // Customers get the in-app form; employees and vendors get the web page chosen in
        // onCreate.
        register_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customerLogin)
                {
                    Intent intent1 = new Intent(Login.this, RegisterrActivity.class);
                    startActivity(intent1);

                }else {
                    Uri uri = Uri.parse(urlstring); // missing 'http://' will cause crashed
                    // ACTION_VIEW hands the link to whatever app on the device handles it, such as
                    // a browser.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }

            }
        });

        sign_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Get_Customer_Id = act_customer.getText().toString();
                Get_employee_id = act_employee.getText().toString();
                Get_password = eDittextpassword.getText().toString();
                GetVendorId = atc_vendor_id.getText().toString();
                // Order matters: a non-empty employee id wins, then a non-empty vendor id, and the
                // customer path takes everything else. Example: employee field empty and vendor
                // field "V9" leads to vendorLoginMethod. If all id fields are empty, the customer
                // login still runs with an empty id.
                if(!Get_employee_id.equalsIgnoreCase("")) {
                    EmployeeLoginFunction(Get_employee_id,Get_password);
                }else if (!GetVendorId.equalsIgnoreCase(""))
                {
                    vendorLoginMethod(GetVendorId,Get_password);
                }
                else {
                    UserLoginFunction(Get_Customer_Id,Get_password);
                }

            }
        });
    }

    /**
     * The second parameter is the password field's text; the session call below reads the
     * Get_password field instead, which holds the same value after a click.
     */
    private void vendorLoginMethod(final String getVendorId, String password) {
        // The last two flags make the dialog indeterminate and cancelable. Cancelling only hides
        // it; the request keeps running and its callbacks still act.
        progressDialog = ProgressDialog.show(Login.this, "Loading Data", null, true, true);
        Api.getClient().vendorLogin(getVendorId, password, new Callback<VendorerLoginResponse>() {
            @Override
            public void success(final VendorerLoginResponse vendorerLoginResponses, Response response) {
                // Dismissed as soon as the login reply arrives, so no new dialog covers the token
                // request that follows.
                progressDialog.dismiss();
                // Success is the string "true" in any letter case; any other value shows the
                // server's message and stops the chain.
                if (vendorerLoginResponses.getSuccess().equalsIgnoreCase("true")) {

                    // The role strings sent with the token differ by path: "vendor" here, "cust"
                    // for customers, "partner" and "emp" for the two employee outcomes.
                    Api.getClient().sendAccessToken(Splash.regId,getVendorId,"vendor", new Callback<RegistrationResponse>() {
                        @Override
                        public void success(RegistrationResponse registrationResponse, Response response) {
                            progressDialog.dismiss();
                            if (registrationResponse.getSuccess().equalsIgnoreCase("true")) {
                                Toast.makeText(Login.this, "" + vendorerLoginResponses.getMessage(), Toast.LENGTH_SHORT).show();
                                // The session is written only after both requests succeed. Company
                                // id, upline id, bill name, vendor name and employee id all come
                                // from the first login reply, not from the token reply.
                                vendorLoginSession.createLoginSession(getVendorId,Get_password, vendorerLoginResponses.getCompany_id(),vendorerLoginResponses.getUpline_id(),vendorerLoginResponses.getCompany_name_on_bill(),vendorerLoginResponses.getVendorname(),vendorerLoginResponses.getEmployee_id());

                                // Company id "107" turns on the Splash107 alias and turns off
                                // SplashDefault. Every other id does the reverse. The other paths
                                // do the same switch.
                                if(vendorerLoginResponses.getCompany_id().equalsIgnoreCase("107")) {
                                    activeName = "com.soltetra.business.Splash107";
                                    disableNames.add("com.soltetra.business.SplashDefault");
                                }else{
                                    activeName = "com.soltetra.business.SplashDefault";
                                    disableNames.add("com.soltetra.business.Splash107");
                                }
                                // The alias switch runs before the next screen opens.
                                setAppIcon(activeName,disableNames);
                                Intent intent = new Intent(Login.this, NavigationVendorActivity.class);
                                startActivity(intent);
                                // Finishing removes this screen from the back stack, so Back from
                                // the navigation screen does not return here.
                                finish();
                            } else {
                                Toast.makeText(Login.this, registrationResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }

                        // A failed token request leaves no session saved and the user stays on the
                        // login screen.
                        @Override
                        public void failure(RetrofitError error) {
                            String s = error.toString();
                            Log.e("error", s);
                            Toast.makeText(Login.this, s, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });


                } else {
                    Toast.makeText(Login.this, vendorerLoginResponses.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            // Network and HTTP errors come here; the error's text is logged under tag "error" and
            // shown to the user as is.
            @Override
            public void failure(RetrofitError error) {
                String s = error.toString();
                Log.e("error", s);
                Toast.makeText(Login.this, s, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();

            }
        });

    }



    /**
     * Same two-step chain as the vendor path, with customerLogin and role "cust". cust_mobile
     * receives the password field's text.
     */
    public void UserLoginFunction(final String cust_id , final String cust_mobile) {

        progressDialog = ProgressDialog.show(Login.this, "Loading Data", null, true, true);
        Api.getClient().customerLogin(cust_id, cust_mobile, new Callback<CustomerLoginResponse>() {
            @Override
            public void success(final CustomerLoginResponse customerLoginResponse, Response response) {
                progressDialog.dismiss();
                if (customerLoginResponse.getSuccess().equalsIgnoreCase("true")) {

                    // cust_id here is the customer field's text, which may be empty, as the click
                    // handler allows.
                    Api.getClient().sendAccessToken(Splash.regId,cust_id,"cust", new Callback<RegistrationResponse>() {
                        @Override
                        public void success(RegistrationResponse registrationResponse, Response response) {
                            progressDialog.dismiss();
                            if (registrationResponse.getSuccess().equalsIgnoreCase("true")) {
                                Toast.makeText(Login.this, "" + customerLoginResponse.getMessage(), Toast.LENGTH_SHORT).show();


                                // Stores the entered id and the second value, then company id,
                                // upline id and the two bill names from the login reply.
                                sessionManagerCustomer.createLoginSession(cust_id, cust_mobile, customerLoginResponse.getCompany_id(),customerLoginResponse.getUpline_id(), customerLoginResponse.getCompany_name_on_bill(), customerLoginResponse.getCustomer_name_on_bill());

                                // A company id of "107", in any case, picks Splash107; every other
                                // id picks SplashDefault.
                                if(customerLoginResponse.getCompany_id().equalsIgnoreCase("107")) {
                                    activeName = "com.soltetra.business.Splash107";
                                    disableNames.add("com.soltetra.business.SplashDefault");
                                }else{
                                    activeName = "com.soltetra.business.SplashDefault";
                                    disableNames.add("com.soltetra.business.Splash107");
                                }
                                setAppIcon(activeName,disableNames);

                                // Customers land on NavigationCustomerActivity.
                                Intent intent = new Intent(Login.this, NavigationCustomerActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(Login.this, registrationResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            String s = error.toString();
                            Log.e("error", s);
                            Toast.makeText(Login.this, s, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });


                } else {
                    Toast.makeText(Login.this, customerLoginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                String s = error.toString();
                Log.e("error", s);
                Toast.makeText(Login.this, s, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();

            }
        });
    }

    /**
     * Unlike the other paths, success here is not "true" but a role name: "partner" or "employee",
     * compared case-insensitively. Each role then sends its own token role, saves to its own
     * session manager and opens its own navigation screen.
     */
    public void EmployeeLoginFunction(final String emp_id, final String emp_mobile) {

        progressDialog = ProgressDialog.show(Login.this, "Loading Data", null, true, true);
        Api.getClient().empLogin(emp_id, emp_mobile, new Callback<EmpLoginResponse>() {
            @Override
            public void success(final EmpLoginResponse empLoginResponse, Response response) {
                progressDialog.dismiss();
                // Partner branch: token role "partner", saved through session, opens
                // NavigationPartnerActivity.
                if (empLoginResponse.getSuccess().equalsIgnoreCase("partner")) {
                    Api.getClient().sendAccessToken(Splash.regId,emp_id,"partner", new Callback<RegistrationResponse>() {
                        @Override
                        public void success(RegistrationResponse registrationResponse, Response response) {
                            progressDialog.dismiss();
                            if (registrationResponse.getSuccess().equalsIgnoreCase("true")) {
                                Toast.makeText(Login.this, "" + empLoginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                // Besides the entered id and the second value, the partner session
                                // stores company id, upline id, cust_id, bill name and employee
                                // name from the login reply.
                                session.createLoginSession(emp_id,emp_mobile, empLoginResponse.getCompany_id(),empLoginResponse.getUpline_id(), empLoginResponse.getCust_id() , empLoginResponse.getCompany_name_on_bill(), empLoginResponse.getEmpname());
                                if(empLoginResponse.getCompany_id().equalsIgnoreCase("107")) {
                                    activeName = "com.soltetra.business.Splash107";
                                    disableNames.add("com.soltetra.business.SplashDefault");
                                }else{
                                    activeName = "com.soltetra.business.SplashDefault";
                                    disableNames.add("com.soltetra.business.Splash107");
                                }
                                setAppIcon(activeName,disableNames);

                                Intent intent = new Intent(Login.this, NavigationPartnerActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(Login.this, registrationResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            String s = error.toString();
                            Log.e("error", s);
                            Toast.makeText(Login.this, s, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });
                } else if (empLoginResponse.getSuccess().equalsIgnoreCase("employee")) {
                    Api.getClient().sendAccessToken(Splash.regId,emp_id,"emp", new Callback<RegistrationResponse>() {
                        @Override
                        public void success(RegistrationResponse registrationResponse, Response response) {
                            progressDialog.dismiss();
                            if (registrationResponse.getSuccess().equalsIgnoreCase("true")) {
                                Toast.makeText(Login.this, "" + empLoginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                // The same reply fields as the partner branch, in the same order,
                                // go to a different session manager.
                                sessionManagerEmployee.createLoginSession(emp_id,emp_mobile, empLoginResponse.getCompany_id(),empLoginResponse.getUpline_id(), empLoginResponse.getCust_id() , empLoginResponse.getCompany_name_on_bill(), empLoginResponse.getEmpname());
                                if(empLoginResponse.getCompany_id().equalsIgnoreCase("107")) {
                                    activeName = "com.soltetra.business.Splash107";
                                    disableNames.add("com.soltetra.business.SplashDefault");
                                }else{
                                    activeName = "com.soltetra.business.SplashDefault";
                                    disableNames.add("com.soltetra.business.Splash107");
                                }
                                setAppIcon(activeName,disableNames);
                                Intent intent = new Intent(Login.this, NavigationActivityEmployee.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(Login.this, registrationResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            String s = error.toString();
                            Log.e("error", s);
                            Toast.makeText(Login.this, s, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });
                } else {
                    // Any other success value, for example "false", only shows the server's
                    // message.
                    Toast.makeText(Login.this, empLoginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            // Covers only the first request; the token request in each branch has its own failure
            // handler.
            @Override
            public void failure(RetrofitError error) {
                String s = error.toString();
                Log.e("error", s);
                Toast.makeText(Login.this, s, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();

            }
        });
    }

    /**
     * Takes a View so it can act as a click handler, but ignores it. It opens the forgot-password
     * page chosen in onCreate, which is empty if onCreate has not picked one.
     */
    public void forgatePassword(View view)
    {
        Uri uri = Uri.parse(urlstringForgot); // missing 'http://' will cause crashed
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);

    }

    /**
     * activeName is the alias to enable and disableNames the ones to disable. All are full
     * component names in com.soltetra.business. Each login path adds one name to the shared
     * disableNames list before calling this.
     */
    public void setAppIcon(String activeName, List<String> disableNames) {
        // The builder gets the alias to turn on, the names to turn off and the package they belong
        // to; setNow carries out the switch.
        new AppIconNameChanger.Builder(this)
                .activeName(activeName) // String
                .disableNames(disableNames) // List<String>
                .packageName("com.soltetra.business") // String
                .build()
                .setNow();
        //Note:
        // 1. Give <activity-alias/> with different label and icon with respect to <activity/> in manifest file.
        // 2. packageName should be same as manifest file

    }


}
