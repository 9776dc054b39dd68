/*
 * Callbacks a progress list sends to its host: cancel, new request.
 */
package com.veldevan.aftermarket.app.diagnostics.progress

interface RDProgressListListener {
    fun onCancelClicked()

    fun onNewRequestClicked()
}
