/*
 * Serializable email and phone pair with serialVersionUID fixed at 1.
 */
package com.veldevan.aftermarket.models;

import java.io.Serializable;

public class Contact implements Serializable {
    private static final long serialVersionUID = 1L;

    public String Email;
    public String Phone;
}
