/*
 * Reuses SessionManager's keys and writer in EmployeeSession, so an employee's sign-in never
 * touches the partner's file.
 */
package com.soltetra.business;

import android.content.Context;

/**
 * The signed-in employee: the partner's session, in a file of its own.
 */
public class SessionManagerEmployee extends SessionManager {

    public SessionManagerEmployee(Context context) {
        super(context, "EmployeeSession");
    }
}
