package com.veldevan.aftermarket.models;

import java.io.Serializable;

/**
 * Represents a user data, used for login and registration,
 *
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    public String UserName;
    public String Password;
    public String DeviceId;
    public Contact ContactPerson;

    // Indicates whether the user accepted the Terms and conditions
    public String TermsAndConditionsAcceptance;
    public String SpamAcceptance;

    public User() {

    }

    /**
     * Leaves DeviceId, ContactPerson and both acceptance fields null. The acceptance fields are
     * strings, not booleans.
     */
    public User(String username, String password) {
        this.UserName = username;
        this.Password = password;
    }
}
