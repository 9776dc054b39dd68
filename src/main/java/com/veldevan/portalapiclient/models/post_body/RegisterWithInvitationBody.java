/*
 * Request body for registering with an invitation secret; the field names serve as the JSON keys.
 */
package com.veldevan.portalapiclient.models.post_body;

public class RegisterWithInvitationBody {
    public String UserName;
    public String Secret;
    public String TermsAndConditionsAcceptedOn;
    public String SpamAcceptedOn;
}
