/*
 * Feeds IntroductionFragment three fixed help pages about GalteTor, from images and string
 * resources, and hides the skip button. The pages are built in onCreate, once the fragment is
 * attached and getString can resolve resources.
 */
package app.firsttimelogin

import android.os.Bundle
import android.view.View
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.IntroductionItem
import nz.co.sytevio.mobile.ui.authentication.fragments.IntroductionFragment

/**
 * GalteTor help slides covering what GalteTor is, creating questions, and managing them.
 */
class IntroductionSlidesFragment : IntroductionFragment() {
    /**
     * lateinit, so pages must not be read before onCreate.
     */
    private lateinit var mItems: Array<IntroductionItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mItems = arrayOf(
            IntroductionItem(R.drawable.img_about_galtetor, getString(R.string.help_about_galtetor_title), getString(R.string.help_about_galtetor_msg)),
            IntroductionItem(R.drawable.img_create_question_galtetor, getString(R.string.help_create_galtetor_title), getString(R.string.help_create_galtetor_msg)),
            IntroductionItem(R.drawable.img_manage_galtetor, getString(R.string.help_manage_galtetor_title), getString(R.string.help_manage_galtetor_msg))
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The skip button is hidden, so the user cannot jump past the help slides.
        binding.skipButton.visibility = View.GONE
    }

    /**
     * Returns the same array on every read; the order of the items is the order the pages appear.
     */
    override val pages: Array<IntroductionItem>
        get() = mItems
}
