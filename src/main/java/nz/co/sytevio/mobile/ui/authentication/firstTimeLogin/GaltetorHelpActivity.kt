/*
 * Shows the introduction slides in an activity with a highlight theme and a toolbar that has only
 * an up button. The theme is set before super.onCreate so that it applies when the window is
 * built. The binding is inflated lazily on first access in onCreate. The slides fragment is added
 * only on a first start, and the up button simply finishes the activity.
 */
package nz.co.sytevio.mobile.ui.authentication.firstTimeLogin

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.base2.BaseActivity
import app.firsttimelogin.IntroductionSlidesFragment
import nz.co.sytevio.mobile.R
import app.ui.binding.GaltetorHelpBinding

class GaltetorHelpActivity : BaseActivity() {

    override fun getContentLayoutId() = R.id.container

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, or the theme is applied too late.
        setThemeRes(R.style.AppTheme_Highlight_Galtetor)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbarLayout.toolbarLogo.visibility = View.GONE
        setSupportActionBar(binding.toolbarLayout.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // After recreation the FragmentManager restores the slides, so they are added only once.
        if (savedInstanceState == null) {
            replaceFragment(R.id.container, IntroductionSlidesFragment(), false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            android.R.id.home -> {
                finish(); true
            }
            else -> super.onOptionsItemSelected(item)
        }

    /**
     * NONE skips locking; this is enough because onCreate on the main thread is the first place
     * the binding is read.
     */
    private val binding: GaltetorHelpBinding by lazy(LazyThreadSafetyMode.NONE) {
        GaltetorHelpBinding.inflate(layoutInflater)
    }
}
