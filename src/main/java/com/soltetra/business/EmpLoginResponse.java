/*
 * Employee or partner reply; besides success and message, its fields match the parameters of
 * SessionManager.createLoginSession other than emp_id and mobile.
 */
package com.soltetra.business;

/**
 * success holds the role, "partner" or "employee", when the sign-in went through.
 */
public class EmpLoginResponse extends RegistrationResponse {

    String company_id, upline_id, cust_id, company_name_on_bill, empname;

    public String getCompany_id() {
        return company_id;
    }

    public String getUpline_id() {
        return upline_id;
    }

    public String getCust_id() {
        return cust_id;
    }

    public String getCompany_name_on_bill() {
        return company_name_on_bill;
    }

    public String getEmpname() {
        return empname;
    }
}
