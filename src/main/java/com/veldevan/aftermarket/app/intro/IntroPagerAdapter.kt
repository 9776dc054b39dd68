/*
 * Builds one intro page per entry of the given PageType list. Each page gets the type's name in
 * its arguments and the shared listener through a setter, and getCount ends paging at the list's
 * last entry.
 */
package com.veldevan.aftermarket.app.intro

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class IntroPagerAdapter(
        fm: FragmentManager,
        private val pageEventsListener: IntroPageListener,
        private val screensList: List<IntroPagerFragment.PageType>
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        with(IntroPagerFragment()) {
            // The type is stored by enum name so IntroPagerFragment.onCreate can rebuild it with
            // PageType.valueOf.
            arguments = Bundle().apply { putString(IntroPagerFragment.ARG_PAGE_TYPE, screensList[position].name) }
            setPageEventsListener(pageEventsListener)
            return this
        }
    }

    override fun getCount() = screensList.size
}
