/*
 * Shows a login screen built from two stacked panels: a primary panel holding the login fragment
 * and a secondary panel holding either the registration or the password-reset fragment. The
 * register and reset buttons put the chosen fragment into the secondary panel and then slide both
 * panels upward by animating their layout margins. The back button, the system back press and the
 * fragments' finished callback slide them back down. subviewPushed records which panel is in
 * front, and onBackPressed uses it to decide whether back closes the activity or only slides back.
 */
package com.veldevan.aftermarket.app.login2

import android.animation.ValueAnimator
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.ScrollView
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.AbsBaseActivity
import com.veldevan.aftermarket.app.heritage.HeritageRegisterFragment
import com.veldevan.aftermarket.app.heritage.HeritageResetPasswordFragment
import com.veldevan.aftermarket.utils.ConfigurationHelper

class Login2Activity : AbsBaseActivity(), Login2Interface {

    /**
     * True while the secondary panel is in front. onCreate overwrites this initial value before
     * any use.
     */
    private var subviewPushed = true

    companion object {
        private const val FIRST_LOGIN_LAUNCH = "com.veldevan.heritage.FIRST_LOGIN_LAUNCH"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login2)
        supportActionBar?.hide()

        // The registration fragment is placed up front so the secondary panel already has content
        // when the screen opens on it at first launch.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(com.veldevan.heritage.R.id.main_layout, Login2Fragment())
        transaction.replace(R.id.secondary_layout, HeritageRegisterFragment())
        transaction.commit()

        findViewById<Button>(R.id.register_button).setOnClickListener {
            openRegistrationView()
        }

        findViewById<Button>(R.id.resetPassword_button).setOnClickListener {
            openResetPasswordView()
        }

        findViewById<Button>(R.id.back_button).setOnClickListener {
            backAnimation()
        }

        // The flag defaults to true when it has never been stored. It is cleared only inside the
        // branch below, so the screen opens on the registration panel only once, and only if the
        // configuration asks for "ScreenRegister".
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val firstLaunched= sharedPreferences.getBoolean(FIRST_LOGIN_LAUNCH, true)
        if (firstLaunched && (ConfigurationHelper.getInstance(this).login2InitialScreen() == "ScreenRegister")) {
            sharedPreferences.edit().putBoolean(FIRST_LOGIN_LAUNCH, false).apply()
            subviewPushed = true
            findViewById<RelativeLayout>(R.id.primary_view).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.secondary_view).visibility = View.VISIBLE
        } else {
            subviewPushed = false
            findViewById<RelativeLayout>(R.id.primary_view).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.secondary_view).visibility = View.GONE
        }

        setRegisterButtonVisibility()
    }

    /**
     * While the secondary panel is showing, back slides to the login panel instead of leaving the
     * activity.
     */
    override fun onBackPressed() {
        if (subviewPushed) {
            backAnimation()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The registration and reset fragments call this through Login2Interface once
     * openRegistrationView or openResetPasswordView has set them as listeners.
     */
    override fun fragmentFinished() {
        backAnimation()
    }

    private fun openRegistrationView() {
        val transaction = supportFragmentManager.beginTransaction()

        val fragment = HeritageRegisterFragment()
        fragment.setCallbackListener(this)

        transaction.replace(R.id.secondary_layout, fragment)
        transaction.commit()
        // Running the commit synchronously attaches the new fragment before the slide starts, so
        // the panel does not animate in empty.
        supportFragmentManager.executePendingTransactions()
        animateTransition()
    }

    private fun openResetPasswordView() {
        val transaction = supportFragmentManager.beginTransaction()

        val fragment = HeritageResetPasswordFragment()
        fragment.setCallbackListener(this)

        transaction.replace(R.id.secondary_layout, fragment)
        transaction.commit()
        supportFragmentManager.executePendingTransactions()
        animateTransition()
    }

    /**
     * measuredHeight is 0 before the first layout pass, so a call made before layout moves
     * nothing. Example: with a parent height H of 1200, the secondary panel starts with a top
     * margin of 1200. When the animated value reaches 300, the primary panel's top margin is -300
     * and the secondary panel's is 900. At the end the primary sits at -1200 and the secondary at
     * 0.
     */
    private fun animateTransition() {
        subviewPushed = true

        val parentViewHeight = findViewById<RelativeLayout>(R.id.parent_view).measuredHeight

        var secondViewParams = (findViewById<RelativeLayout>(R.id.secondary_view).layoutParams as RelativeLayout.LayoutParams)
        // The negative bottom margin matches the positive top margin, so the panel moves down
        // whole instead of being squeezed.
        secondViewParams.setMargins(0, parentViewHeight, 0, -parentViewHeight)
        findViewById<RelativeLayout>(R.id.secondary_view).layoutParams = secondViewParams
        findViewById<RelativeLayout>(R.id.secondary_view).visibility = View.VISIBLE

        val va = ValueAnimator.ofFloat(0f, parentViewHeight.toFloat())
        va.interpolator = AccelerateDecelerateInterpolator()
        va.duration = 500

        // Each frame assigns layoutParams again so that a new layout is requested with the updated
        // margins.
        va.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            var firstViewParams = (findViewById<RelativeLayout>(R.id.primary_view).layoutParams as RelativeLayout.LayoutParams)
            firstViewParams.setMargins(0, -value.toInt(), 0, value.toInt())
            findViewById<RelativeLayout>(R.id.primary_view).layoutParams = firstViewParams

            secondViewParams = (findViewById<RelativeLayout>(R.id.secondary_view).layoutParams as RelativeLayout.LayoutParams)
            secondViewParams.setMargins(0, (parentViewHeight - value).toInt(), 0, (value - parentViewHeight).toInt())
            findViewById<RelativeLayout>(R.id.secondary_view).layoutParams = secondViewParams
        }
        va.start()
    }

    /**
     * The margin math is the same as in animateTransition, but the value runs from H down to 0.
     * The primary panel ends at 0, and the secondary ends one parent height below, still VISIBLE
     * but off screen. The primary panel is made visible because it is GONE when the screen opened
     * on the registration panel.
     */
    private fun backAnimation() {
        // Scrolling to the top first shows the login panel from its beginning once it slides back.
        findViewById<ScrollView>(R.id.scrollView).smoothScrollTo(0, 0)
        findViewById<RelativeLayout>(R.id.primary_view).visibility = View.VISIBLE

        subviewPushed = false
        val parentViewHeight = findViewById<RelativeLayout>(R.id.parent_view).measuredHeight

        val va = ValueAnimator.ofFloat(parentViewHeight.toFloat(), 0f)
        va.interpolator = AccelerateDecelerateInterpolator()
        va.duration = 500

        va.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            var firstViewParams = (findViewById<RelativeLayout>(R.id.primary_view).layoutParams as RelativeLayout.LayoutParams)
            firstViewParams.setMargins(0, -value.toInt(), 0, value.toInt())
            findViewById<RelativeLayout>(R.id.primary_view).layoutParams = firstViewParams

            var secondViewParams = (findViewById<RelativeLayout>(R.id.secondary_view).layoutParams as RelativeLayout.LayoutParams)
            secondViewParams.setMargins(0, (parentViewHeight - value).toInt(), 0, (value - parentViewHeight).toInt())
            findViewById<RelativeLayout>(R.id.secondary_view).layoutParams = secondViewParams
        }
        va.start()
    }

    private fun setRegisterButtonVisibility() {
        findViewById<Button>(R.id.register_button).visibility =
            if (ConfigurationHelper.getInstance(this).isRegistrationButtonVisible)
                View.VISIBLE
            else
                View.GONE
    }
}
