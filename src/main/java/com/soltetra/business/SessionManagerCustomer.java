/*
 * Keeps a customer's sign-in as six strings in the private CustomerSession file, under keys named
 * as the parameters. One apply() puts them all in memory together and writes them in the
 * background, and each later sign-in overwrites the same keys; LoginTest reads
 * customer_name_on_bill back from it.
 */
package com.soltetra.business;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in customer, kept in its own SharedPreferences file.
 */
public class SessionManagerCustomer {

    SharedPreferences pref;

    public SessionManagerCustomer(Context context) {
        pref = context.getSharedPreferences("CustomerSession", Context.MODE_PRIVATE);
    }

    public void createLoginSession(String cust_id, String mobile, String company_id, String upline_id, String company_name_on_bill, String customer_name_on_bill) {
        pref.edit()
                .putString("cust_id", cust_id)
                .putString("mobile", mobile)
                .putString("company_id", company_id)
                .putString("upline_id", upline_id)
                .putString("company_name_on_bill", company_name_on_bill)
                .putString("customer_name_on_bill", customer_name_on_bill)
                .apply();
    }
}
