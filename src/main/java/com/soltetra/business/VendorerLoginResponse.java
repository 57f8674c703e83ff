/*
 * Vendor reply; beside success and message, its five fields match
 * VendorLoginSession.createLoginSession's parameters other than vendor_id and password.
 */
package com.soltetra.business;

public class VendorerLoginResponse extends RegistrationResponse {

    String company_id, upline_id, company_name_on_bill, vendorname, employee_id;

    public String getCompany_id() {
        return company_id;
    }

    public String getUpline_id() {
        return upline_id;
    }

    public String getCompany_name_on_bill() {
        return company_name_on_bill;
    }

    public String getVendorname() {
        return vendorname;
    }

    public String getEmployee_id() {
        return employee_id;
    }
}
