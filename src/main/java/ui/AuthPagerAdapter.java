/*
 * Provides the two pages of a fragment pager: page 0 is either the PIN or the biometric
 * credentials fragment, chosen once from pinAllowed, and page 1 is QuataTroFragment. Titles are
 * read from string resources in the constructor in the same order as the fragment classes, so
 * getItem, getPageTitle and getCount all index the two arrays by position. getItem builds each
 * fragment through the manager's FragmentFactory and attaches arguments for that page, passing
 * fullScreen to either credentials fragment to switch off its biometric prompt.
 */
package ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.auth.ui.PinAuthenticationFragment;
import app.auth.ui.PinFragment;
import app.ui.unauthenticated.QuataTroFragment;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.RegistrationType;
import nz.co.sytevio.mobile.ui.authentication.fragments.BaseCredentialsFragment;
import nz.co.sytevio.mobile.ui.authentication.fragments.BiometricCredentialsFragment;

public class AuthPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

	private final String[] pageTitles;
	private final Class<?>[] fragmentClasses;
	private Context context;
	private FragmentManager fragmentManager;
	private boolean fullScreen;

	public AuthPagerAdapter(final Context context, FragmentManager fragmentManager, boolean pinAllowed, boolean fullScreen) {
		super(fragmentManager);
		this.context = context;
		this.fragmentManager = fragmentManager;
		// The order here must match pageTitles: index 0 is the login page and index 1 the balance
		// page, and getCount takes the length from this array alone.
		fragmentClasses = new Class[]{pinAllowed ? PinAuthenticationFragment.class : BiometricCredentialsFragment.class, QuataTroFragment.class};
		pageTitles = new String[]{context.getString(R.string.kb_login_text), context.getString(R.string.kb_balance_text)};
		this.fullScreen = fullScreen;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();

		Class<?> fragmentClass = fragmentClasses[position];
		// Creating the page by class name through the FragmentFactory lets a factory installed on
		// the manager supply the instance instead of a direct constructor call.
		Fragment fragment = fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), fragmentClass.getName());

		if (fragmentClass == BiometricCredentialsFragment.class) {
			args.putSerializable(BaseCredentialsFragment.extraStyleKey, BaseCredentialsFragment.Style.INSIDE_ADAPTER);
			args.putSerializable(BaseCredentialsFragment.extraRegistrationTypeKey, RegistrationType.JUST_LOGGING_IN);
			args.putBoolean(BiometricCredentialsFragment.EXTRA_DISABLE_BIOMETRIC_PROMPT, fullScreen);
		} else if (fragmentClass == PinAuthenticationFragment.class) {
			// The empty Bundle is swapped for the help arguments from PinFragment before the flag
			// is added; QuataTroFragment matches neither branch and receives the empty Bundle.
			args = PinFragment.createHelpArgs();
			args.putBoolean(PinAuthenticationFragment.EXTRA_DISABLE_FIRST_TIME_BIOMETRIC_PROMPT, fullScreen);
		}
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return fragmentClasses.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pageTitles[position];
	}
}
