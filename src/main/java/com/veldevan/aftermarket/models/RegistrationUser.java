/*
 * Subclass of the portalapiclient registration post body that adds no members.
 */
package com.veldevan.aftermarket.models;

public class RegistrationUser extends com.veldevan.portalapiclient.models.post_body.RegistrationUser {}
