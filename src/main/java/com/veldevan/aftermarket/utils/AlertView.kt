/*
 * A full-screen activity that works as a modal alert. The companion launchers put the title,
 * details, button labels, image choice and an optional badge URL into Intent extras under private
 * keys. onCreate reads those extras back to set up one or two buttons, the image and the badge.
 * The content view fades in over 300 ms and fades out through closeAnimated, which every button
 * and the back key go through before the activity finishes. Only the yes button sets RESULT_OK;
 * cancel sets RESULT_CANCELED, and ok and back set no result.
 */
package com.veldevan.aftermarket.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.MyApplication

class AlertView : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.view_alert_view)

        // Ok sets no result, so a caller waiting for a result gets RESULT_CANCELED, which is what
        // the platform reports when finish runs without setResult.
        findViewById<Button>(R.id.ok_button).setOnClickListener {
            closeAnimated()
        }

        findViewById<Button>(R.id.cancel_button).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            closeAnimated()
        }

        findViewById<Button>(R.id.yes_button).setOnClickListener {
            setResult(Activity.RESULT_OK)
            closeAnimated()
        }

        // Only showWithTwoButtons sets TWO_BUTTONS_KEY, so every other launcher takes the else
        // branch with the single ok button.
        if (intent.getBooleanExtra(TWO_BUTTONS_KEY, false )) {
            findViewById<LinearLayout>(R.id.dual_button_layout).visibility = View.VISIBLE
            findViewById<Button>(R.id.ok_button).visibility = View.GONE
            findViewById<Button>(R.id.yes_button).text = intent.getStringExtra(ACCEPT_BUTTON_TITLE_KEY)
        }
        else {
            findViewById<LinearLayout>(R.id.dual_button_layout).visibility = View.GONE
            findViewById<Button>(R.id.ok_button).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.title_textView).text = intent.getStringExtra(TITLE_KEY)
        findViewById<TextView>(R.id.details_textView).text = intent.getStringExtra(DETAILS_KEY)
        // BUTTON_TITLE_KEY labels both ok and cancel because only one of them is visible at a
        // time: ok in single-button mode, cancel in two-button mode.
        findViewById<Button>(R.id.ok_button).text = intent.getStringExtra(BUTTON_TITLE_KEY)
        findViewById<Button>(R.id.cancel_button).text = intent.getStringExtra(BUTTON_TITLE_KEY)

        // A value of 0 is both the default for a missing extra and the signal to hide the image.
        // USE_DEFAULT_IMAGE keeps the layout's own drawable and only makes the view visible. Any
        // other value is loaded as a drawable resource id.
        val imgResource = intent.getIntExtra(IMAGE_KEY, 0)
        if (imgResource != 0) {
            if (imgResource == USE_DEFAULT_IMAGE) {
                findViewById<ImageView>(R.id.imageView).visibility = View.VISIBLE
            }
            else {
                findViewById<ImageView>(R.id.imageView).setImageDrawable(
                    ContextCompat.getDrawable(
                        MyApplication.getInstance().applicationContext,
                        imgResource
                    )
                )
            }
        }
        else {
            findViewById<ImageView>(R.id.imageView).visibility = View.GONE
        }

        // The badge appears only when a URL string was passed, which only showBadge does. Glide
        // shows the default alert drawable while loading and if loading fails, and
        // Glide.with(this) ties the request to this activity's lifecycle.
        val badgeIconUrl = intent.getStringExtra(BADGE_KEY)
        badgeIconUrl?.let {
            findViewById<ImageView>(R.id.badge_icon).visibility = View.VISIBLE

            Glide.with(this)
                .load(badgeIconUrl)
                .apply(
                        RequestOptions()
                        .placeholder(R.drawable.ic_alert_view_default)
                        .error(R.drawable.ic_alert_view_default))
                .into(findViewById<ImageView>(R.id.badge_icon))
        }

        // show animated transition
        val anim = AlphaAnimation(0.0f, 1.0f)
        anim.duration = 300L
        anim.fillAfter = true
        findViewById<RelativeLayout>(R.id.content_view).startAnimation(anim)
    }

    /**
     * Back uses the same fade-out instead of finishing at once, and sets no result.
     */
    override fun onBackPressed() {
        closeAnimated()
    }

    /**
     * Every close path ends here, and finish runs only in onAnimationEnd, so the fade always
     * completes before the activity closes.
     */
    private fun closeAnimated() {
        // show animated transition
        val anim = AlphaAnimation(1.0f, 0.0f)
        anim.duration = 300L
        // fillAfter holds alpha at 0 until finish, so the content does not jump back to opaque
        // between the end of the fade and the close.
        anim.fillAfter = true
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(p0: Animation?) {
                finish()
                // Passing 0, 0 turns off the system exit transition, so only this fade is seen.
                overridePendingTransition(0, 0)
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationStart(p0: Animation?) {
            }
        })
        findViewById<RelativeLayout>(R.id.content_view).startAnimation(anim)
    }

    companion object {

        /**
         * The keys are private, so extras can only be set through the launchers below.
         */
        private const val TITLE_KEY = "TITLE_KEY"
        private const val DETAILS_KEY = "DETAILS_KEY"
        private const val IMAGE_KEY = "IMAGE_KEY"
        private const val BADGE_KEY = "BADGE_KEY"
        private const val BUTTON_TITLE_KEY = "BUTTON_TITLE_KEY"
        private const val ACCEPT_BUTTON_TITLE_KEY = "ACCEPT_BUTTON_TITLE_KEY"
        private const val TWO_BUTTONS_KEY = "TWO_BUTTONS_KEY"
        /**
         * IMAGE_KEY marker that tells onCreate to keep the layout's image instead of loading a
         * resource id.
         */
        private const val USE_DEFAULT_IMAGE = 100;

        const val ACCEPT_REQUEST = 1212

        /**
         * Null title and details become "", so the text views never receive null from these
         * launchers. NEW_TASK lets an activity start from a non-Activity context.
         */
        fun show(context: Context, title: String?, details: String?, buttonTitle: String, image: Int?) {
            val intent = Intent(context, AlertView::class.java)
            intent.putExtra(TITLE_KEY, title ?: "")
            intent.putExtra(DETAILS_KEY, details ?: "")
            intent.putExtra(BUTTON_TITLE_KEY, buttonTitle)
            intent.putExtra(IMAGE_KEY, image)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        /**
         * Same as the launcher above, but always asks for the layout's default image.
         */
        fun show(context: Context, title: String?, details: String?, buttonTitle: String) {
            val intent = Intent(context, AlertView::class.java)
            intent.putExtra(TITLE_KEY, title ?: "")
            intent.putExtra(DETAILS_KEY, details ?: "")
            intent.putExtra(BUTTON_TITLE_KEY, buttonTitle)
            intent.putExtra(IMAGE_KEY, USE_DEFAULT_IMAGE)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        /**
         * Builds the intent but does not start it; the caller must launch it. Yes returns
         * RESULT_OK and cancel returns RESULT_CANCELED. This launcher sets SINGLE_TOP, not
         * NEW_TASK.
         */
        fun showWithTwoButtons(context: Context, title: String?, details: String?, cancelButtonTitle: String, acceptButtonTitle: String): Intent {
            val intent = Intent(context, AlertView::class.java)

            intent.putExtra(TITLE_KEY, title ?: "")
            intent.putExtra(DETAILS_KEY, details ?: "")
            intent.putExtra(BUTTON_TITLE_KEY, cancelButtonTitle)
            intent.putExtra(ACCEPT_BUTTON_TITLE_KEY, acceptButtonTitle)
            intent.putExtra(IMAGE_KEY, USE_DEFAULT_IMAGE)
            intent.putExtra(TWO_BUTTONS_KEY, true)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

            return intent
        }

        /**
         * A null badge leaves the badge view untouched.
         */
        fun showBadge(context: Context, title: String?, details: String?, buttonTitle: String, badge: String?) {
            val intent = Intent(context, AlertView::class.java)
            intent.putExtra(TITLE_KEY, title ?: "")
            intent.putExtra(DETAILS_KEY, details ?: "")
            intent.putExtra(BUTTON_TITLE_KEY, buttonTitle)
            intent.putExtra(BADGE_KEY, badge)
            intent.putExtra(IMAGE_KEY, USE_DEFAULT_IMAGE)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        /**
         * Takes an Activity so it can call startActivityForResult, and it sets no NEW_TASK flag.
         * It always uses single-button mode.
         */
        fun showForResult(context: Activity, requestCode: Int, title: String?, details: String?, buttonTitle: String) {
            val intent = Intent(context, AlertView::class.java)
            intent.putExtra(TITLE_KEY, title ?: "")
            intent.putExtra(DETAILS_KEY, details ?: "")
            intent.putExtra(BUTTON_TITLE_KEY, buttonTitle)
            intent.putExtra(IMAGE_KEY, USE_DEFAULT_IMAGE)

            context.startActivityForResult(intent, requestCode)
        }
    }
}
