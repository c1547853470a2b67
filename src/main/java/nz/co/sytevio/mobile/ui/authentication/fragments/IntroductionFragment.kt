/*
 * Shows an onboarding pager whose pages come from the subclass's pages array, one
 * IntroductionItemFragment for each entry. onViewCreated creates the adapter on the child fragment
 * manager, hooks up the page indicator and registers this fragment as the page-change listener.
 * Each page selection recomputes the navigation buttons through isLastPage. On the last page the
 * skip and next buttons fade out and the get-started button fades in, and the other pages show the
 * reverse. Skip and get-started both finish the host activity. isLastPage and the binding both
 * depend on the view, so they can be used only once onViewCreated has run.
 */
package nz.co.sytevio.mobile.ui.authentication.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.binding.IntroductionBinding
import app.base2.BaseFragment
import app.ui.extensions.dpToPx
import app.auth.ui.IntroductionItemFragment
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.IntroductionItem
import nz.co.sytevio.mobile.ui.viewBinding
import app.support.fadeVisibility

abstract class IntroductionFragment : BaseFragment(), ViewPager.OnPageChangeListener {
    /**
     * Read by the adapter and when the view is set up; an array with one page turns off swiping
     * and hides the indicator.
     */
    protected abstract val pages: Array<IntroductionItem>
    val binding: IntroductionBinding by viewBinding(
        IntroductionBinding::bind
    )

    // we can only get the adapter size AFTER it's been constructed inside onViewCreated()
    private val isLastPage: Boolean
        get() {
            val adapter = binding.introductionPager.adapter
            // With 3 pages the last page is currentItem 2, that is 3 - 1. The result is false
            // while no adapter is set.
            return adapter != null && binding.introductionPager.currentItem == adapter.getCount() - 1
        }

    private fun bindClickListeners() {
        binding.nextButton.setOnClickListener { goToNextPage()  }
        // Skip and get-started do the same thing: both close the host activity instead of moving
        // through the pages.
        binding.skipButton.setOnClickListener{ _ -> closeHost()}
        binding.getStartedButton.setOnClickListener {_ -> closeHost()}
    }

    private fun computeIndicatorVisibility(): Int {
        if (pages.size <= 1) { // show indicator if there is more than one pages
            // Besides returning GONE for zero or one page, this adds a 36dp top margin to the
            // pager, converted to pixels, to fill the space the indicator leaves.
            val params = binding.introductionPager
                .layoutParams as ConstraintLayout.LayoutParams
            params.topMargin =
                binding.introductionPager.dpToPx(36f).toInt()
            return View.GONE
        }
        return View.VISIBLE
    }

    private fun updateNavigationButtons() {
        if (isLastPage) {
            // The divider is switched to INVISIBLE at once, so it keeps its space, while the
            // buttons fade in and out with animation.
            binding.divider.visibility = View.INVISIBLE
            fadeVisibility(binding.skipButton, isVisible = false, animated = true)
            fadeVisibility(binding.nextButton, isVisible = false, animated = true)
            fadeVisibility(binding.getStartedButton, isVisible = true, animated = true)
        } else {
            binding.divider.visibility = View.VISIBLE
            fadeVisibility(binding.getStartedButton, isVisible = false, animated = true)
            fadeVisibility(binding.skipButton, isVisible = true, animated = true)
            fadeVisibility(binding.nextButton, isVisible = true, animated = true)
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate, so injected members are ready before any view callbacks.
        screenInjector.injectBaseFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager: ViewPager = binding.introductionPager

        // Paging is only enabled when there is more than one page
        pager.isEnabled = pages.size > 1
        val fragmentManager = childFragmentManager
        // The child fragment manager owns the page fragments. Only the page on screen reaches the
        // resumed state under BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
        pager.adapter = IntroductionPagerAdapter(fragmentManager)
        pager.addOnPageChangeListener(this)

        binding.pagerIndicator.setViewPager(pager)
        binding.pagerIndicator.visibility = computeIndicatorVisibility()

        bindClickListeners()
        // Sets the buttons for the first page shown, because the page-change listener was added
        // after the adapter and has not fired yet.
        updateNavigationButtons()
    }


    override fun onPageSelected(position: Int) {
        updateNavigationButtons()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_introduction, container, false)
    }


    fun goToNextPage() {
        // Moves one page forward. ViewPager clamps an index past the end to the last page.
        binding.introductionPager.currentItem = binding.introductionPager.currentItem + 1
    }

    fun closeHost() {
        val activity = activity
        // Does nothing when the fragment is no longer attached and activity is null.
        activity?.finish()
    }

    /**
     * Left empty because only page selection changes the button state.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    private inner class IntroductionPagerAdapter internal constructor(fm: FragmentManager) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return pages.size
        }

        override fun getItem(position: Int): Fragment {
            // FragmentPagerAdapter calls this only when it has no fragment yet for that position,
            // so every page is built from its own pages entry.
            return IntroductionItemFragment.newInstance(pages[position])
        }
    }

}
