/*
 * A user's contact details sent as a request body; the field names are the JSON keys.
 */
package com.veldevan.portalapiclient.models.post_body;

public class UserContactInformation {
    public String Name;
    public String Surname;
    public String Email;
    public String Phone;
    public String Address;
}
