/*
 * Saves one sign-in as seven strings under fixed keys in a private preferences file,
 * PartnerSession by default. One apply() stores all the keys in memory at once and writes the file
 * in the background; a later sign-in overwrites them, and a null value removes its key.
 */
package com.soltetra.business;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in partner, kept in its own SharedPreferences file.
 */
public class SessionManager {

    SharedPreferences pref;

    public SessionManager(Context context) {
        this(context, "PartnerSession");
    }

    /**
     * Package-private so that SessionManagerEmployee can keep the same keys in a file of its own.
     */
    SessionManager(Context context, String name) {
        pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String emp_id, String mobile, String company_id, String upline_id, String cust_id, String company_name_on_bill, String empname) {
        pref.edit()
                .putString("emp_id", emp_id)
                .putString("mobile", mobile)
                .putString("company_id", company_id)
                .putString("upline_id", upline_id)
                .putString("cust_id", cust_id)
                .putString("company_name_on_bill", company_name_on_bill)
                .putString("empname", empname)
                .apply();
    }
}
