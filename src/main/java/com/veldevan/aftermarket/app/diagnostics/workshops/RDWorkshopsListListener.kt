/*
 * Receives a tapped workshop together with its row index.
 */
package com.veldevan.aftermarket.app.diagnostics.workshops

import com.veldevan.diagnostics.models.RDWorkshop

interface RDWorkshopsListListener {
    fun onWorkshopItemClicked(workshop: RDWorkshop, itemIndex: Int)
}
