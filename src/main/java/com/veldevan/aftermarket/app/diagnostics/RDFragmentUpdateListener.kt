package com.veldevan.aftermarket.app.diagnostics

/**
 * The parent fragment of the RD screens: reloads its child when the RD state changes.
 */
interface RDFragmentUpdateListener {
    fun updateFragment()
}
