package com.veldevan.aftermarket.models;

/**
 * Body of the device registration; the acceptance times are UTC strings.
 */
public class RegistrationUser {
    public String DeviceId;
    public String TermsAndConditionsAcceptedOn;
    public String SpamAcceptedOn;
}
