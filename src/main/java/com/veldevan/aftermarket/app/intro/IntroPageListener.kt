/*
 * What an intro page asks of its host: next, finish, or a permission by name.
 */
package com.veldevan.aftermarket.app.intro

interface IntroPageListener {
    fun onNextClicked()
    fun onFinishClicked()
    fun onPermissionRequested(permission: String)
}
