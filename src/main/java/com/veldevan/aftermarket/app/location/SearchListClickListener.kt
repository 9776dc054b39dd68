package com.veldevan.aftermarket.app.location

/**
 * Receives the row of the vehicle search list that the user picked.
 */
interface SearchListClickListener {
    fun onSuggestionClicked(item: LocationItem)
}
