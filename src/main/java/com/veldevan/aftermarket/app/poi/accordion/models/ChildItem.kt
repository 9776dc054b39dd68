package com.veldevan.aftermarket.app.poi.accordion.models

/** A row of the places and rules accordions; type tells the row's kind, tag the id it stands for. */
open class ChildItem(var name: String, val type: Int, val tag: Int = -1)
