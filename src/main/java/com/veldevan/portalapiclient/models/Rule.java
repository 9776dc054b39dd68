package com.veldevan.portalapiclient.models;

/**
 * Portal reply that no caller reads a member of yet.
 */
public class Rule {
}
