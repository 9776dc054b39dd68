package com.veldevan.aftermarket.app.poi

/**
 * A callback class to notify rules have been created.
 */
internal class RulesCreatedCallback(private val fragment: RulesDefinitionFragment) : () -> Unit {
    override fun invoke() {
        notifyRulesCreated()
    }

    /**
     * Notifies the event of rules created via the fragment's callback.
     */
    private fun notifyRulesCreated() {
        // Nothing is notified when the fragment has no listener attached.
        fragment.fragmentEventsListener?.onRulesCreated()
    }
}
