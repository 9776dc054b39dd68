/*
 * Deletes the given rule ids from the local rule table in a single DAO call, passing the list as
 * varargs.
 */
package com.veldevan.aftermarket.app.poi

import com.veldevan.aftermarket.app.poi.db.PNDatabase

internal class DeleteRulesTask(private val fragment: PlacesFragment,
                               private val ruleIdsToDelete: List<Int>) {
    /**
     * Runs on the caller's thread, since it is not a suspend function.
     */
    fun run() {
        val ruleDao = PNDatabase.getInstance(fragment.context).ruleDao
        ruleDao.deleteRules(*ruleIdsToDelete.toTypedArray())
    }
}
