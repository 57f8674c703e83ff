package com.soltetra.business;

/** A reply of an ApiInterface call that nothing in the app makes yet. */
public class CustomerDetailsResponse {
}
