/*
 * Customer reply, also used by RegisterrActivity, which reads only success and message; its four
 * fields match SessionManagerCustomer's parameters other than cust_id and mobile.
 */
package com.soltetra.business;

public class CustomerLoginResponse extends RegistrationResponse {

    String company_id, upline_id, company_name_on_bill, customer_name_on_bill;

    public String getCompany_id() {
        return company_id;
    }

    public String getUpline_id() {
        return upline_id;
    }

    public String getCompany_name_on_bill() {
        return company_name_on_bill;
    }

    public String getCustomer_name_on_bill() {
        return customer_name_on_bill;
    }
}
