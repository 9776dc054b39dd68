package com.veldevan.aftermarket.app.intro

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.veldevan.aftermarket.R
import com.veldevan.aftermarket.app.AbsBaseActivity
import com.veldevan.aftermarket.app.MainActivity
import com.veldevan.aftermarket.app.MyApplication
import com.veldevan.aftermarket.utils.ConfigurationHelper
import com.veldevan.aftermarket.utils.SmartDriveHelper
import kotlin.math.min

/**
 * App intro activity showing plenty of pages that describes current app and permissions it's needed to run
 */
class IntroActivity : AbsBaseActivity(), IntroPageListener {

    /**
     * Holds a null until onCreate sets it. onNextClicked dereferences it with !!, so it must not
     * run before onCreate.
     */
    private var viewPager: ViewPager? = null
    private var pagerAdapter: PagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)

        // setting up the view pager
        viewPager = findViewById(R.id.pager)
        // The page list is built once, from the permissions granted at creation time. A permission
        // granted later does not remove its page.
        pagerAdapter = IntroPagerAdapter(supportFragmentManager, this, getScreensList())
        viewPager?.adapter = pagerAdapter
    }

    /**
     * Request code 0 matches onPermissionRequested. The pager advances whether the permission was
     * granted or denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 0)
            onNextClicked()
    }

    /**
     * Order is fixed: the start page, then permission pages in config order, then the optional
     * battery page, then the finish page. Permissions already granted get no page. Unknown config
     * names are ignored. A name listed twice adds its page twice.
     */
    private fun getScreensList(): MutableList<IntroPagerFragment.PageType> {
        val screensList = mutableListOf<IntroPagerFragment.PageType>()
        screensList.add(IntroPagerFragment.PageType.TYPE_START)

        ConfigurationHelper.getInstance(this).introScreenRequiredPermissionsList.forEach {
            when(it) {
                "PERM_ACCESS_FINE_LOCATION" -> {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        screensList.add(IntroPagerFragment.PageType.TYPE_PERM_ACCESS_FINE_LOCATION)
                    }
                }
                "PERM_RECORD_AUDIO" -> {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {
                        screensList.add(IntroPagerFragment.PageType.TYPE_PERM_RECORD_AUDIO)
                    }
                }
            }
        }

        // add battery optimization to intro screen if SmartDrive feature is enabled in config file
        if (ConfigurationHelper.getInstance(this).isSmartDriveEnabledInConfig)
            screensList.add(IntroPagerFragment.PageType.TYPE_BATTERY_OPTIMIZATION)

        screensList.add(IntroPagerFragment.PageType.TYPE_FINISH)
        return screensList
    }

    /**
     * Buttons are the only way to move between pages, because the pager ignores swipes.
     */
    override fun onNextClicked() {
        // setting viewPage to the next slide
        viewPager?.currentItem = min(viewPager!!.currentItem + 1, pagerAdapter?.count ?: 0)
    }

    override fun onFinishClicked() {
        // first we need to set shared preference flag saying intro has been shown
        MyApplication.getInstance().setIntPreference("PREF_INTRO_SCREEN_COMPLETED_ON_VERSION", 23)

        // start automatic trip recording if SmartDrive is enabled
        if (ConfigurationHelper.getInstance(this).isSmartDriveEnabled)
            // This runs before the intro is closed, so trip auto-start is set up before
            // MainActivity opens.
            SmartDriveHelper.enableTripAutoStart(this)

        // from now we can move to main activity
        startActivity(Intent(this, MainActivity::class.java)
            .apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) })
        // Finishing keeps the intro off the back stack, so Back from MainActivity does not return
        // here.
        finish()
    }

    override fun onPermissionRequested(permission: String) {
        ActivityCompat.requestPermissions(this, arrayOf(permission), 0)
    }
}
