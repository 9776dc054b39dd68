/*
 * Declares an empty public class that has no fields or methods.
 */
package com.veldevan.aftermarket.models;

public class CommonNotification_$$ExternalSynthetic0 {

}
