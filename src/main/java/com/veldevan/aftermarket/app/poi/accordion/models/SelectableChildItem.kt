/*
 * Accordion child row that also records whether it is selected; starts unselected.
 */
package com.veldevan.aftermarket.app.poi.accordion.models

open class SelectableChildItem(name: String, type: Int, tag: Int = -1) : ChildItem(name, type, tag) {
    var selected: Boolean = false
}
