/*
 * Gives the inherited tab screen a pager adapter over its child fragments.
 */
package app.payTransfer.screens

import ui.TabFragmentPagerAdapter

class CachedViewFragment : PayeeTabsFragment() {

  override fun createPagerAdapter(): TabFragmentPagerAdapter {
    return TabFragmentPagerAdapter(activity, childFragmentManager)
  }
}
