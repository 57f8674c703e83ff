/*
 * Drives the app's screens under Robolectric in the order a user taps them and prints what each
 * step shows. Robolectric records started activities instead of opening them, so each step pops
 * the Intent with shadowOf(...).getNextStartedActivity() and builds the next activity from it,
 * carrying Splash's extras into Login. Api.URL must be set before the first call, and awaitToast
 * marks when the asynchronous reply has been handled.
 */
package com.soltetra.business;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.soltetra.business.Retrofit.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: the README's start. Signs in as a user would against the backend at -Dapi, for the
 * role (-Drole=employee, vendor or customer) with -Did and -Dpassword, and prints what the screen shows.
 * With -Dregister=name,mobile it registers a customer through RegisterrActivity instead.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInExample {

    @Test
    public void signIn() throws Exception {
        // Set before any screen is built, so every call the screens make goes to this backend.
        Api.URL = System.getProperty("api", "http://localhost:8080");
        PackageManager pm = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.soltetra.business");
        // Printed again after sign-in, so the two lines show whether signing in switched the
        // launcher alias.
        System.out.println("Launcher: " + pm.resolveActivity(launcher, 0).activityInfo.name);

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        String role = System.getProperty("role", "customer");
        // The role is looked up as the name of a Splash button id; any name other than employee,
        // vendor or customer gives identifier 0, which matches no view.
        splash.findViewById(splash.getResources().getIdentifier(role, "id", "com.soltetra.business")).performClick();
        Login login = Robolectric.buildActivity(Login.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Only the signed-in role's id field is visible, so the id goes into that one field and
        // its hint shows which it was.
        for (int id : new int[] {R.id.atc_employee_id, R.id.atc_vendor_id, R.id.act_customer_id}) {
            EditText field = login.findViewById(id);
            if (field.getVisibility() == View.VISIBLE) {
                field.setText(System.getProperty("id", ""));
                System.out.println("Login shows: " + field.getHint());
            }
        }
        ((EditText) login.findViewById(R.id.password)).setText(System.getProperty("password", ""));
        if (System.getProperty("register") != null) {
            // -Dregister=name,mobile: "register now", then the form's name and mobile, then register.
            login.findViewById(R.id.register_now).performClick();
            RegisterrActivity register = Robolectric.buildActivity(RegisterrActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
            // Limit 2 keeps later commas in the mobile: "a,b,c" gives name "a" and mobile "b,c";
            // with no comma the mobile is sent empty.
            String[] nameAndMobile = System.getProperty("register").split(",", 2);
            ((EditText) register.findViewById(R.id.customer_name)).setText(nameAndMobile[0]);
            ((EditText) register.findViewById(R.id.mobile_no)).setText(nameAndMobile.length > 1 ? nameAndMobile[1] : "");
            register.findViewById(R.id.register_button).performClick();
            awaitToast();
            // RegisterrActivity finishes only on a success of "true", so isFinishing tells which
            // way the reply went.
            System.out.println("Screen: " + (register.isFinishing() ? "back on Login" : "still on Register"));
            return;
        }
        login.findViewById(R.id.sign_in_button).performClick();
        awaitToast();
        Intent next = shadowOf(login).getNextStartedActivity();
        if (next == null) {
            System.out.println("Screen: still on Login");
        } else {
            ActivityInfo screen = pm.getActivityInfo(next.getComponent(), 0);
            System.out.println("Screen: " + screen.loadLabel(pm) + " (" + screen.name + ")");
            System.out.println("Launcher: " + pm.resolveActivity(launcher, 0).activityInfo.name);
        }
    }

    static void awaitToast() throws InterruptedException {
        // Stops at the first toast or after 200 × 50 ms, about ten seconds; idling the main looper
        // each pass runs tasks posted to it, such as the reply's callback.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
