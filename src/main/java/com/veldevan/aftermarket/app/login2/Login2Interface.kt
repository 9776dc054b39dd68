/*
 * Lets a login fragment tell its host that it has finished.
 */
package com.veldevan.aftermarket.app.login2

interface Login2Interface {
    fun fragmentFinished()
}
