/*
 * Supplies two fixed tabs, personal payees first and company payees second, with titles read from
 * string resources once at construction. Page 0 counts as personal and every other page as not
 * personal. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page in the resumed
 * state.
 */
package ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import nz.co.sytevio.mobile.R;

import app.payTransfer.screens.PayeeFragment2;

public class PayeeTabsAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
	private String[] titles;




	public PayeeTabsAdapter(Context context, FragmentManager fragmentManager) {
		super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		this.titles = new String[] {context.getString(R.string.kb_personal_payee_tab_title), context.getString(R.string.kb_company_payee_title)};
	}




	@Override
	public int getCount() {
		return this.titles.length;
	}




	@Override
	public CharSequence getPageTitle(int position) {
		return this.titles[position];
	}




	@Override
	public Fragment getItem(int position) {
		return createFragment(position == 0);
	}




	protected Fragment createFragment(boolean personal) {
		// The argument is the inverse of personal, so position 0 passes false and position 1
		// passes true.
		return PayeeFragment2.newBillerInstance(!personal);
	}
}
