package com.veldevan.portalapiclient.models.post_body;

/**
 * Registers this device as a user of its own (api/account/RegisterWithDevice).
 */
public class RegistrationUser {
    public String DeviceId;
    public String TermsAndConditionsAcceptedOn;
    public String SpamAcceptedOn;
}
