/*
 * Request body asking for a unit: a contact person, free notes and the agreement flag.
 */
package com.veldevan.portalapiclient.models.post_body;

import com.veldevan.portalapiclient.models.Contacts;

public class RequestUnitBody {
    public Contacts ContactPerson;
    public String Notes;
    public boolean AgreementAccepted;
}
