/*
 * Keeps a vendor's sign-in in the private VendorSession file, under keys named as the parameters.
 * One apply() puts all seven keys in memory together and writes them in the background, and each
 * sign-in overwrites the last. LoginTest expects employee_id 2001 after vendor 4001 signs in.
 */
package com.soltetra.business;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in vendor, kept in its own SharedPreferences file.
 */
public class VendorLoginSession {

    SharedPreferences pref;

    public VendorLoginSession(Context context) {
        pref = context.getSharedPreferences("VendorSession", Context.MODE_PRIVATE);
    }

    public void createLoginSession(String vendor_id, String password, String company_id, String upline_id, String company_name_on_bill, String vendorname, String employee_id) {
        pref.edit()
                .putString("vendor_id", vendor_id)
                .putString("password", password)
                .putString("company_id", company_id)
                .putString("upline_id", upline_id)
                .putString("company_name_on_bill", company_name_on_bill)
                .putString("vendorname", vendorname)
                .putString("employee_id", employee_id)
                .apply();
    }
}
