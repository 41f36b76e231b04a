/*
 * Supplies a view pager with a fixed list of Html5TabFragment pages and takes each tab's title
 * from the same index in titleList.
 */
package com.yolanda.kitchen.system.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.yolanda.kitchen.main.view.fragment.Html5TabFragment

class TabPagerAdapter(fm: FragmentManager, private val fragmentList: MutableList<Html5TabFragment>,
                      private val titleList: MutableList<String>) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int  = fragmentList.size

    override fun getItem(position: Int): Fragment = fragmentList[position]

    /**
     * titleList must be at least as long as fragmentList, or this lookup goes out of range.
     */
    override fun getPageTitle(position: Int): CharSequence  = titleList[position]

}
