/*
 * Supplies one InsuranceDetailsFragment page per tab title in the model. Each page gets the policy
 * identifier, the policy type and its own title, and that title is also used as the tab label.
 */
package app.insurance

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import nz.co.sytevio.mobile.ui.insurance.bundles.InsuranceTabDetailBundle
import nz.co.sytevio.mobile.ui.insurance.fragments.InsuranceDetailsFragment

// Behavior 1: only the current fragment is resumed.
class InsurancePagerAdapter(
    fm: FragmentManager,
    adapterModel: InsurancePagerAdapterModel
) : FragmentStatePagerAdapter(fm, 1) {

    /**
     * Counted once from the constructor's model. A model assigned later must have at least this
     * many titles, since getItem and getPageTitle index it with positions 0 to tabCount - 1.
     */
    private val tabCount = adapterModel.tabTitles.size
    var adapterModel: InsurancePagerAdapterModel = adapterModel

    /**
     * Builds a new fragment on each call, from whichever model is current at that moment.
     */
    override fun getItem(position: Int): Fragment {
        val m = adapterModel
        return InsuranceDetailsFragment.newInstance(
            InsuranceTabDetailBundle(
                m.policyIdentifier,
                m.policyType,
                m.tabTitles[position]
            )
        )
    }

    override fun getCount(): Int = tabCount

    override fun getPageTitle(position: Int): CharSequence? = adapterModel.tabTitles[position]
}
