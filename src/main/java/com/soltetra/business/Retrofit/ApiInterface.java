/*
 * Declares the backend's HTTP calls for the Retrofit 1 adapter that Api builds. Each method maps
 * to a PHP script under /aspire and sends its String arguments as form fields named by @Field.
 * Every method returns void and hands the parsed response, or the failure, to its trailing
 * Callback. The caller continues without waiting for that result.
 */
package com.soltetra.business.Retrofit;

import com.soltetra.business.CompanyLocationReponse;
import com.soltetra.business.CompanyResponse;
import com.soltetra.business.CustomerDetailsResponse;
import com.soltetra.business.CustomerLoginResponse;
import com.soltetra.business.EmpLoginResponse;
import com.soltetra.business.OTPReponse;
import com.soltetra.business.RegistrationResponse;
import com.soltetra.business.VendorerLoginResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public interface ApiInterface {

    /**
     * Field names come from the annotations, not the Java parameter names, so renaming a parameter
     * leaves the request unchanged.
     */
    @POST("/aspire/emp_login.php")
    @FormUrlEncoded
    void empLogin(@Field("employee_id") String id, @Field("contact_01") String contact_01, Callback<EmpLoginResponse> callback);

    @POST("/aspire/customer_register.php")
    @FormUrlEncoded
    void customerRegister(@Field("customer_name") String name, @Field("email_id") String email, @Field("mobile_no") String mobile_no, @Field("address") String address, @Field("pincode") String pincode, @Field("company_id") String company_id, Callback<CustomerLoginResponse> callback);

    /**
     * Customer and vendor login send the same id and phone fields and differ only in script path
     * and response type.
     */
    @POST("/aspire/login.php")
    @FormUrlEncoded
    void customerLogin(@Field("id") String id, @Field("phone") String phone, Callback<CustomerLoginResponse> callback);

    @POST("/aspire/vendor_login.php")
    @FormUrlEncoded
    void vendorLogin(@Field("id") String id, @Field("phone") String phone, Callback<VendorerLoginResponse> callback);

    @POST("/aspire/forgot_password.php")
    @FormUrlEncoded
    void forgotPass(@Field("mobile_no") String mobile_no, Callback<OTPReponse> callback);

    /**
     * The caller supplies the OTP value, which is posted together with the number.
     */
    @POST("/aspire/send_sms.php")
    @FormUrlEncoded
    void sendOTP(@Field("mobile_no") String mobile_no, @Field("otp") String otp, Callback<OTPReponse> callback);

    /**
     * The body is expected to be a JSON array, parsed into one CompanyLocationReponse per element.
     */
    @GET("/aspire/company_info.php")
    void companyLocation(Callback<List<CompanyLocationReponse>> callback);

    @POST("/aspire/get_customer_details.php")
    @FormUrlEncoded
    void customerDetails(@Field("id") String id, @Field("phone") String phone, Callback<CustomerDetailsResponse> callback);

    /**
     * The response is parsed as CustomerLoginResponse, the same type the login and register calls
     * use.
     */
    @POST("/aspire/updatecompany_id.php")
    @FormUrlEncoded
    void updateCompanyId(@Field("id") String id, @Field("phone") String phone, @Field("company_id") String company_id, Callback<CustomerLoginResponse> callback);

    @POST("/aspire/company_dropdown.php")
    void companyDropDown(Callback<EmpLoginResponse> empLoginResponseCallback);

    /**
     * Posts to switch_company.php and expects a JSON array of CompanyResponse back.
     */
    @POST("/aspire/switch_company.php")
    @FormUrlEncoded
    void getCompanyList(@Field("id") String id, @Field("phone") String phone, @Field("company_id") String company_id, Callback<List<CompanyResponse>> companyResponseCallback);

    /**
     * The Java parameters id and tokenfor are sent as the fields for_id and token_for.
     */
    @POST("/aspire/tokensubmit.php")
    @FormUrlEncoded
    void sendAccessToken(@Field("token_key") String token_key, @Field("for_id") String id, @Field("token_for") String tokenfor, Callback<RegistrationResponse> registrationResponseCallback);
}
