/*
 * Renders one intro page whose PageType is read from the arguments bundle that IntroPagerAdapter
 * fills. onCreate must run before onCreateView, because it sets the lateinit pageType that every
 * later method switches on. onCreateView picks the title, the description layout, the description
 * text and which button is shown from that type. Button clicks reach the host only through the
 * listener given to setPageEventsListener, as next, finish or permission-request events.
 */
package com.veldevan.aftermarket.app.intro

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.veldevan.aftermarket.R

/**
 * A fragment from intro activity
 * each fragment is responsible to show one particular page in intro activity
 */
class IntroPagerFragment : Fragment() {

    companion object {
        /**
         * Bundle key under which IntroPagerAdapter stores the page type's enum name.
         */
        const val ARG_PAGE_TYPE = "ARG_PAGE_TYPE"
    }

    /**
     * Set in onCreate; reading it before that throws because it is lateinit.
     */
    private lateinit var pageType: PageType
    /**
     * Stays null until setPageEventsListener runs; while it is null, every button click does
     * nothing because each call goes through a safe call.
     */
    private var eventsListener: IntroPageListener? = null

    /**
     * Declaration order does not decide page order; IntroActivity builds the list as start,
     * permissions, battery optimization, finish.
     */
    enum class PageType {
        TYPE_START, // start screen of intro activity
        TYPE_FINISH, // finish screen (last page) of intro activity
        TYPE_PERM_ACCESS_FINE_LOCATION, // page to explain why the "android.permission.ACCESS_FINE_LOCATION" is needed
        TYPE_PERM_RECORD_AUDIO,  // page to explain why the "android.permission.RECORD_AUDIO" is needed
        TYPE_BATTERY_OPTIMIZATION // page about battery optimization
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle throws from the non-null assertion, and a missing or unknown
        // name makes valueOf throw IllegalArgumentException.
        pageType = PageType.valueOf(arguments!!.getString(ARG_PAGE_TYPE) ?: "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_intro_page, container, false)

        // filling in layout data
        val pageTitle = rootView.findViewById<TextView>(R.id.page_title)
        pageTitle?.text = getPageTitle()
        // The description view goes right after the title; if the title is not a direct child of
        // this container, indexOfChild returns -1 and the view is inserted at index 0.
        rootView.findViewById<ViewGroup>(R.id.layout_content).let { layoutContent ->
            layoutContent.addView(
                    getDescriptionView(layoutContent),
                    layoutContent.indexOfChild(pageTitle) + 1)
        }

        (rootView.findViewById<TextView>(R.id.page_description))?.text = getPageDescription()

        // handling two buttons actions
        val permissionButton = rootView.findViewById<View>(R.id.button_grant_permissions)
        val nextFinishButton = rootView.findViewById<Button>(R.id.button_next_finish)
        // Each type makes only one button visible and gives it a click action; the other button
        // keeps the visibility set in the layout.
        when (pageType) {
            PageType.TYPE_START -> nextFinishButton?.apply {
                text = rootView.context.getString(R.string.intro_next)
                visibility = View.VISIBLE
                setOnClickListener { eventsListener?.onNextClicked() }
            }

            PageType.TYPE_FINISH -> nextFinishButton?.apply {
                text = rootView.context.getString(R.string.intro_finish)
                visibility = View.VISIBLE
                setOnClickListener { eventsListener?.onFinishClicked() }
            }

            PageType.TYPE_PERM_ACCESS_FINE_LOCATION,
            PageType.TYPE_PERM_RECORD_AUDIO -> permissionButton?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    eventsListener?.onPermissionRequested(permissionString)
                }
            }

            PageType.TYPE_BATTERY_OPTIMIZATION -> nextFinishButton?.apply {
                text = rootView.context.getString(R.string.intro_understood)
                visibility = View.VISIBLE
                setOnClickListener { eventsListener?.onNextClicked() }
            }
        }

        return rootView
    }

    /**
     * Called by IntroPagerAdapter.getItem right after the fragment is built; the listener is kept
     * in a field, not in the arguments.
     */
    fun setPageEventsListener(pageEventsListener: IntroPageListener) {
        eventsListener = pageEventsListener
    }

    /**
     * Inflated with the container for its layout params but not attached, because onCreateView
     * adds it at a chosen index.
     */
    private fun getDescriptionView(root: ViewGroup): View = layoutInflater.inflate(
            when (pageType) {
                PageType.TYPE_BATTERY_OPTIMIZATION -> R.layout.intro_battery_optimization
                else -> R.layout.intro_desctription
            }, root, false)

    private fun getPageTitle(): String = when (pageType) {
            PageType.TYPE_START -> getString(R.string.intro_title_start)
            PageType.TYPE_FINISH -> getString(R.string.intro_title_finish)
            PageType.TYPE_PERM_ACCESS_FINE_LOCATION -> getString(R.string.intro_title_location)
            PageType.TYPE_PERM_RECORD_AUDIO -> getString(R.string.intro_title_audio)
            PageType.TYPE_BATTERY_OPTIMIZATION -> getString(R.string.intro_title_battery_optimization)
        }

    /**
     * The battery optimization page yields null, so the page_description view, if present, shows
     * no text.
     */
    private fun getPageDescription() = when (pageType) {
        PageType.TYPE_START -> getString(R.string.intro_description_start)
        PageType.TYPE_FINISH -> getString(R.string.intro_description_finish)
        PageType.TYPE_PERM_ACCESS_FINE_LOCATION -> getString(R.string.intro_description_location)
        PageType.TYPE_PERM_RECORD_AUDIO -> getString(R.string.intro_description_audio)
        else -> null
    }

    /**
     * Read only by the permission button's click handler, so only the two permission page types
     * need a real manifest permission.
     */
    private val permissionString: String
        get() = when (pageType) {
            PageType.TYPE_PERM_ACCESS_FINE_LOCATION -> Manifest.permission.ACCESS_FINE_LOCATION
            PageType.TYPE_PERM_RECORD_AUDIO -> Manifest.permission.RECORD_AUDIO
            else -> ""
        }
}
