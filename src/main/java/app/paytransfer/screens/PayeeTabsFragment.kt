/*
 * Hosts payee tabs in a ViewPager tied to a TabLayout; the adapter is created once in onCreate and
 * reattached to each new view. Activity results for request 10 are partly handled here, and the
 * rest go to every child fragment. Back navigation is decided by the child fragments that
 * intercept back. The host must implement PayeeTabsListener while attached, and a no-op listener
 * stands in before attach and after detach.
 */
package app.payTransfer.screens

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseFragment
import app.base2.ToolbarActivity
import app.support.AppUtils
import app.ui.binding.PayeeTabsBinding
import ui.PayeeTabsAdapter

open class PayeeTabsFragment :
    BaseFragment(),
    ToolbarActivity.BackInterceptor {

    interface PayeeTabsListener {
        fun onDone()
    }

    private var _binding: PayeeTabsBinding? = null

    private val fragmentPayeeTabsBinding get() = _binding!!

    /**
     * Created in onCreate, before any view exists, so it outlives view recreation and is
     * reattached in onViewCreated.
     */
    private var pagerAdapter: PayeeTabsAdapter? = null

    /**
     * Starts as the no-op listener and returns to it in onDetach, so onDone called outside
     * attachment does nothing.
     */
    private var listener: PayeeTabsListener = noOpListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pagerAdapter = createPagerAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = PayeeTabsBinding.inflate(inflater, container, false)
        return fragmentPayeeTabsBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentPayeeTabsBinding.pager.setAdapter(pagerAdapter)
        fragmentPayeeTabsBinding.tabLayout.setupWithViewPager(fragmentPayeeTabsBinding.pager)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = AppUtils.requireInstanceOf(context, PayeeTabsListener::class.java)
    }

    override fun onDetach() {
        super.onDetach()
        listener = noOpListener
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // request 10: result 10 returns to the first tab, result 20 notifies the listener
        when (requestCode) {
            10 ->
                when (resultCode) {
                    10 -> fragmentPayeeTabsBinding.pager.setCurrentItem(0)
                    20 -> listener.onDone()
                    else -> forwardActivityResult(requestCode, resultCode, data)
                }
            else -> forwardActivityResult(requestCode, resultCode, data)
        }
    }

    override fun allowBackNavigation(): Boolean {
        var subordinateAllowsNavigation = true

        // Every added child that implements BackInterceptor is asked in list order, and each
        // answer overwrites the previous one, so the last such child decides; with none, back is
        // allowed.
        for (fragment in AppUtils.requireNonNullValue(childFragmentManager.fragments)) {
            if (fragment !is ToolbarActivity.BackInterceptor || !fragment.isAdded) {
                continue
            }
            subordinateAllowsNavigation = fragment.allowBackNavigation()
        }

        return subordinateAllowsNavigation
    }

    /**
     * Open so a subclass can supply another adapter; it runs from onCreate and uses the child
     * fragment manager, so the tab pages are children of this fragment.
     */
    protected open fun createPagerAdapter(): PayeeTabsAdapter = PayeeTabsAdapter(activity, childFragmentManager)

    /**
     * Passes the result unchanged to every child fragment, whatever its type.
     */
    private fun forwardActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val childFragments = childFragmentManager.fragments
        for (fragment in childFragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private val noOpListener: PayeeTabsListener = object : PayeeTabsListener {
            override fun onDone() {
                // do nothing
            }
        }
    }
}
