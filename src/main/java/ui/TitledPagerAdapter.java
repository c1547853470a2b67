/*
 * Pages pending transactions at position 0 and history at every other position, with count and
 * titles taken from the array passed to setTitles. Until then the titles are two nulls, so two
 * pages still exist; any extra titles add more history pages.
 */
package ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.payTransfer.screens.PendingTransactionsFragment;

public class TitledPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

  private String[] titles = new String[2];

  public TitledPagerAdapter(FragmentManager fm) {
    super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment;
    if (position == 0) {
      fragment = PendingTransactionsFragment.newPending();
    } else {
      fragment = PendingTransactionsFragment.newHistory();
    }
    return fragment;
  }

  public void setTitles(String[] pageTitles) {
    titles = pageTitles;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return titles.length;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles[position];
  }
}
