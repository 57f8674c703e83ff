/*
 * Exercises Login end to end under Robolectric against a real HTTP backend, ApiServer, which is
 * started anew for each test. Because startBackend makes a new server, accounts registered in one
 * test are gone in the next; it also points Api.URL at that server before any screen is built. The
 * helpers follow the user's path: login() taps a role button, signIn() fills the visible field and
 * waits for the toast, and assertSignsIn checks the toast, the next screen and finishing. Sessions
 * and launcher aliases are read back from SharedPreferences and PackageManager.
 */
package com.soltetra.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.soltetra.business.Retrofit.Api;
import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.ApiServer;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Ordered as the employee, vendor and customer buttons, so index role in the tests names that
     * role's field.
     */
    static final int[] ID_FIELDS = {R.id.atc_employee_id, R.id.atc_vendor_id, R.id.act_customer_id};
    HttpServer server;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, read back from getAddress, so tests never
        // compete for a fixed one.
        server = ApiServer.start(0);
        Api.URL = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void stopBackend() {
        server.stop(0);
    }

    /** Opens Login from Splash's button for the role, as the user does. */
    Login login(int roleButton) {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(roleButton).performClick();
        // Splash's click only records its Intent, with the tag extra; building Login from it gives
        // Login the same extras as a real tap would.
        return Robolectric.buildActivity(Login.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Types the id into the id field Login shows, the password, taps sign in and waits for the toast. */
    String signIn(Login login, String id, String password) throws Exception {
        // Only the role's field is VISIBLE, so exactly one field gets the id.
        for (int field : ID_FIELDS) {
            if (login.findViewById(field).getVisibility() == View.VISIBLE) {
                ((EditText) login.findViewById(field)).setText(id);
            }
        }
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
        return awaitToast();
    }

    static String awaitToast() throws Exception {
        // Waiting for the count to change, not for any toast, lets one test wait for several
        // toasts in turn, as the registration test does.
        int shown = ShadowToast.shownToastCount();
        idleUntil(() -> ShadowToast.shownToastCount() != shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the backend's reply has been handled, for up to five seconds. */
    static void idleUntil(BooleanSupplier handled) throws Exception {
        // Idling after each sleep runs tasks posted to the main looper, such as the reply's
        // callback; when time runs out, the caller's assertion fails instead of the test hanging.
        for (int i = 0; i < 200 && !handled.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String session(String file, String key) {
        // Mode 0 is MODE_PRIVATE; a key never written gives null, which the failed sign-in test
        // checks for emp_id.
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).getString(key, null);
    }

    static void assertLauncher(String enabled, String disabled) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Expecting ENABLED rather than DEFAULT shows that the alias was switched on explicitly,
        // not left as the manifest declares it.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(new ComponentName("com.soltetra.business", enabled)));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName("com.soltetra.business", disabled)));
    }

    /** Signs in and checks the welcome toast and the home screen that opened in Login's place. */
    void assertSignsIn(Login login, String id, String password, String name, Class<?> home) throws Exception {
        assertEquals("Welcome " + name, signIn(login, id, password));
        // The popped Intent names the home screen Login started; isFinishing shows that Login
        // closed itself instead of staying below the home screen.
        assertEquals(home.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void launcherAndRoleButtonsOpenLoginWithOnlyThatRolesField() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.soltetra.business");
        // For an activity-alias, targetActivity names the real activity, so this holds whichever
        // alias is the launcher.
        assertEquals("com.soltetra.business.Splash", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0).activityInfo.targetActivity);
        int[] buttons = {R.id.employee, R.id.vendor, R.id.customer};
        String[] tags = {"E", "V", "C"};
        for (int role = 0; role < 3; role++) {
            Login login = login(buttons[role]);
            assertEquals(tags[role], login.getIntent().getStringExtra("tag"));
            for (int field = 0; field < 3; field++) {
                assertEquals(field == role ? View.VISIBLE : View.GONE, login.findViewById(ID_FIELDS[field]).getVisibility());
            }
        }
    }

    @Test
    public void employeeAndPartnerSignIn() throws Exception {
        // The employee button signs in with the id and, as password, the mobile; the reply's
        // cust_id, 1001 here, lands in EmployeeSession.
        assertSignsIn(login(R.id.employee), "2001", "9000000002", "Ravi Employee", NavigationActivityEmployee.class);
        assertEquals("1001", session("EmployeeSession", "cust_id"));
        assertLauncher("com.soltetra.business.SplashDefault", "com.soltetra.business.Splash107");

        // The same button serves partners: the reply's role makes Login open the partner home,
        // keep company 107 in PartnerSession and switch the launcher to Splash107.
        assertSignsIn(login(R.id.employee), "3001", "9000000003", "Meena Partner", NavigationPartnerActivity.class);
        assertEquals("107", session("PartnerSession", "company_id"));
        assertLauncher("com.soltetra.business.Splash107", "com.soltetra.business.SplashDefault");
    }

    @Test
    public void vendorSignIn() throws Exception {
        assertSignsIn(login(R.id.vendor), "4001", "9000000004", "Kiran Vendor", NavigationVendorActivity.class);
        // The vendor's linked employee, 2001 for vendor 4001, is kept in VendorSession.
        assertEquals("2001", session("VendorSession", "employee_id"));
        assertLauncher("com.soltetra.business.SplashDefault", "com.soltetra.business.Splash107");
    }

    @Test
    public void customerRegistersThenSignsIn() throws Exception {
        Login login = login(R.id.customer);
        login.findViewById(R.id.register_now).performClick();
        RegisterrActivity register = Robolectric.buildActivity(RegisterrActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // An empty form still reaches the backend, whose refusal is toasted while the form stays
        // open.
        register.findViewById(R.id.register_button).performClick();
        assertEquals("Name and mobile number are required", awaitToast());
        ((EditText) register.findViewById(R.id.customer_name)).setText("Zed");
        ((EditText) register.findViewById(R.id.mobile_no)).setText("9000000099");
        register.findViewById(R.id.register_button).performClick();
        // New ids are one above the highest customer id held, so 1002 follows 1001; success
        // finishes RegisterrActivity.
        assertEquals("Registered. Your customer id is 1002", awaitToast());
        assertTrue(register.isFinishing());

        // The same Login, uncovered again, signs in with the new id and the registered mobile as
        // password.
        assertSignsIn(login, "1002", "9000000099", "Zed", NavigationCustomerActivity.class);
        assertEquals("Zed", session("CustomerSession", "customer_name_on_bill"));
        assertLauncher("com.soltetra.business.SplashDefault", "com.soltetra.business.Splash107");
    }

    @Test
    public void registerNowAndForgotPasswordOpenTheRolesLinks() {
        int[] buttons = {R.id.employee, R.id.vendor, R.id.customer};
        // null for the customer, whose register now opens RegisterrActivity in-app rather than a
        // page.
        String[] registerPages = {"customer6", "vendor", null};
        String[] forgotPages = {"customer5", "vendor_forgot", "customer2"};
        for (int role = 0; role < 3; role++) {
            Login login = login(buttons[role]);
            if (registerPages[role] != null) {
                login.findViewById(R.id.register_now).performClick();
                Intent browser = shadowOf(login).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, browser.getAction());
                assertEquals("/aspire/" + registerPages[role] + ".php", browser.getData().getPath());
            }
            login.findViewById(R.id.forgot_password).performClick();
            assertEquals("/aspire/" + forgotPages[role] + ".php", shadowOf(login).getNextStartedActivity().getData().getPath());
        }
    }

    @Test
    public void failedSignInsToastAndStayOnLogin() throws Exception {
        Login login = login(R.id.employee);
        // A wrong mobile is refused with the backend's message, and Login starts nothing.
        assertEquals("Invalid employee id or mobile number", signIn(login, "2001", "123"));
        assertNull(shadowOf(login).getNextStartedActivity());

        // With the server stopped, the call fails before any reply, so the failure branch toasts
        // the RetrofitError's text; neither attempt writes an employee session.
        server.stop(0);
        assertTrue(signIn(login, "2001", "9000000002").startsWith("retrofit.RetrofitError"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(session("EmployeeSession", "emp_id"));
    }

    @Test
    public void companyDropDownRequestReachesTheBackend() throws Exception {
        // A one-element array lets the anonymous callback store the error, since captured locals
        // must be effectively final.
        RetrofitError[] failure = new RetrofitError[1];
        Api.getClient().companyDropDown(new Callback<EmpLoginResponse>() {
            @Override
            public void success(EmpLoginResponse empLoginResponse, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
                failure[0] = error;
            }
        });
        idleUntil(() -> failure[0] != null);
        // The stand-in serves no dropdown: a request that reaches it is answered 404.
        assertEquals(404, failure[0].getResponse().getStatus());
    }
}
