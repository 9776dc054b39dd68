package com.veldevan.portalapiclient.models.europ_assistance

/** Reply of completing an assistance session; no caller reads a member yet. */
class CompleteAssistanceResult
