/*
 * Both values are strings, so callers compare success as text, as RegisterrActivity does with
 * "true".
 */
package com.soltetra.business;

/**
 * The backend's plain reply: success is "true" when the call went through, message tells the user why.
 */
public class RegistrationResponse {

    String success, message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
