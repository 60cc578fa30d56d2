/*
 * Feeds ViewPager2 a fixed list of fragment instances: the page count is the list size, and each
 * position returns the fragment at that index.
 */
package com.britezo.zeniko.helper

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ContentPagerAdapter(fragmentActivity: FragmentActivity, val data:List<Fragment>) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount() = data.size

    override fun createFragment(position: Int) = data[position]
}
