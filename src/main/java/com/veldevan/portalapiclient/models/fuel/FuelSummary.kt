package com.veldevan.portalapiclient.models.fuel

/** Fuel summary of a period; no caller reads a member yet. */
class FuelSummary
