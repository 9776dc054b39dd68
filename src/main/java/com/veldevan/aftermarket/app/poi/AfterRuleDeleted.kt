package com.veldevan.aftermarket.app.poi

/**
 * Called once per successful delete, with that delete's id.
 */
suspend fun afterRuleDeleted(
    fragment: PlacesFragment,
    ruleIdsToDelete: MutableList<Int>,
) {
    DeleteRulesTask(fragment, ruleIdsToDelete).run()
}
