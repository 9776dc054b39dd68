/*
 * Request body of public fields. The constructor sets only UserName and Password, and the other
 * fields stay null until a caller assigns them.
 */
package com.veldevan.portalapiclient.models.post_body;

import com.veldevan.portalapiclient.models.Contacts;

public class User {

    public User(String username, String password) {
        UserName = username;
        Password = password;
    }

    public String UserName;
    public String Password;
    public String DeviceId;
    public String TermsAndConditionsAcceptance;
    public String SpamAcceptance;
    public Contacts ContactPerson;
}
