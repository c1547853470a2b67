/*
 * Concrete payee list for picking a payee: it supplies an injected presenter and an intent to
 * PayeeDetailActivity for adding one, sets the layout's toolbar as the action bar with a back
 * arrow, and finishes the activity when that arrow is pressed.
 */
package nz.co.sytevio.mobile.ui.payTransfer.fragments

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import javax.inject.Inject
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse
import nz.co.sytevio.mobile.ui.payTransfer.PayeeDetailActivity
import payTransfer.presenters.PayeeListPresenter

class PayeeSelectorFragment : BasePayeeListFragment() {
	
	@Inject lateinit var mPresenter: PayeeListPresenter
	
	override fun onCreate(savedInstanceState: Bundle?) {
		// Runs before super.onCreate because the base onCreate calls providePresenter, which reads
		// mPresenter; in the other order the uninitialised lateinit would throw.
		screenInjector.injectPayeeSelector(this)
		super.onCreate(savedInstanceState)
	}
	
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The home button finishes the hosting activity.
		var activity = if (item.itemId == android.R.id.home) this.activity else null
		var handled = false
		
		if (activity != null) {
			activity.finish()
			handled = true
		}
		// Other items, such as add payee, fall through to the base handling.
		return handled || super.onOptionsItemSelected(item)
	}
	
	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?
	) {
		super.onViewCreated(view, savedInstanceState)
		val activity = this.activity
		if (activity != null) {
			// Both casts assume the layout has a Toolbar with id toolbar and that the host is an
			// AppCompatActivity; otherwise they throw.
			val toolbar = view.findViewById<View>(R.id.toolbar) as Toolbar
			val appCompatActivity = activity as AppCompatActivity
			appCompatActivity.setSupportActionBar(toolbar)
			
			val actionBar = appCompatActivity.supportActionBar
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true)
				actionBar.setDisplayShowHomeEnabled(true)
				toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
			}
		}
	}
	
	override fun providePresenter(): PayeeListPresenter {
		return mPresenter
	}
	
	override fun createAddPayeeIntent(): Intent {
		return PayeeDetailActivity.newIntent(context)
	}
	
	companion object Factory {
		
		fun newInstance(selectedPayee: PayeesResponse.Payee?): Fragment {
			val args = Bundle()
			// The payee may be null; the base onCreate reads it on first creation to scroll the
			// list to it.
			args.putSerializable(
				BasePayeeListFragment.EXTRA_SELECTED_PAYEE,
				selectedPayee
			)
			
			val fragment = PayeeSelectorFragment()
			fragment.arguments = args
			return fragment
		}
	}
}
