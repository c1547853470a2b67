package nz.co.sytevio.mobile.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * To be used with ViewPager to provide a tab indicator component which give constant feedback as to
 * the user's scroll progress.
 * <p>
 * To use the component, simply add it to your view heirarchy. Then in your
 * {@link android.app.Activity} or {@link androidx.fragment.app.Fragment} call
 * {@link #setViewPager(ViewPager)} providing it the ViewPager this layout is being used for.
 * <p>
 * The colors can be customized in two ways. The first and simplest is to provide an array of colors
 * via {@link #setSelectedIndicatorColors(int...)}. The
 * alternative is via a {@link TabColorizer} which you can set via
 * {@link #setCustomTabColorizer(TabColorizer)}.
 * </p>
 * The views used as tabs can be customized by calling {@link #setTabTitleIds(int, int)},
 * providing the layout ID of your custom layout.
 */
public class KBSlidingTabLayout extends HorizontalScrollView {
    private final PLSlidingTabStrip tabStrip;

    private ViewPager viewPager;

    private boolean distributeEvenly, tabTitleInside, defaultMargin;
    private int tabLayoutRes, tabTitleId, tabPadding;

    private SparseArray<String> tabDescriptions = new SparseArray<>();
    private ViewPager.OnPageChangeListener pageChangeListener;
    private PageScrollListener pageScrollListener;

    public KBSlidingTabLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KBSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Make sure that the Tab Strips fills this View
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabPadding = (int) (24 * getResources().getDisplayMetrics().density);
        tabStrip = new PLSlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Set the custom {@link TabColorizer} to be used.
     * <p>
     * If you only require simple custmisation then you can use
     * {@link #setSelectedIndicatorColors(int...)} to achieve
     * similar effects.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * Sets the associated view pager. Note that the assumption here is that the pager content
     * (number of tabs and tab titles) does not change after this call has been made.
     */
    public void setViewPager(final ViewPager viewPager) {
        // Make sure we reset in case we had a previous pager
        tabStrip.removeAllViews();
        if (this.viewPager != null && pageScrollListener != null) {
            this.viewPager.removeOnPageChangeListener(pageScrollListener);
            pageScrollListener = null;
        }

        this.viewPager = viewPager;
        if (viewPager != null) {
            pageScrollListener = new PageScrollListener();
            viewPager.addOnPageChangeListener(pageScrollListener);
            populateTabStrip();
        }
    }
    
    public void setTabTitleIds(int tabLayoutRes, int tabTitleId) {
		this.tabLayoutRes = tabLayoutRes;
		this.tabTitleId = tabTitleId;
    }
    
    public void setTabLayoutOptions(boolean distributeEvenly, boolean tabTitleInside) {
        this.distributeEvenly = distributeEvenly;
        this.tabTitleInside = tabTitleInside;
    }
    
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.pageChangeListener = onPageChangeListener;
    }

    /**
     * Set the colors to use for the different indicators (typically underlines) used by the tab
     * strip. There's a 1:1 mapping between the index of the color in {@code colors} and the tab
     * position.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
    	setTabLayoutOptions(distributeEvenly, tabTitleInside);
    }

	public void setDefaultMargin(boolean defaultMargin) {
		this.defaultMargin = defaultMargin;
	}

	/**
     * Scroll the scroll view to a tab
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        
        // Out-of-range indices are ignored, for example before the tabs are populated.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            // The first tab at rest stays left-aligned. Any other position is centered: with a 400
            // px view, a 100 px tab and a left of 500, the scroll goes to 350.
            if (tabIndex > 0 || positionOffset > 0) {
                // Center the tab in the visible width
                targetScrollX -= (getWidth() - selectedChild.getWidth()) / 2;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    /**
     * Create a default view to be used for tabs. This is called if a custom tab view is not set via
     * {@link #setTabTitleIds(int, int)}.
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Use the Theme's selectableItemBackground so that the View has a pressed state
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                outValue, true);
        textView.setBackgroundResource(outValue.resourceId);

        textView.setAllCaps(true);

		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);
        return textView;
    }
    
    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        final TabClickListener tabClickListener = new TabClickListener();

        // Each page becomes one tab. Only tabs that have a title view are added to the strip.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;

            if (tabLayoutRes != 0) {
                // If there is a custom tab view layout Id set, try and inflate it
            	tabView = LayoutInflater.from(getContext()).inflate(tabLayoutRes, tabStrip,
                        false);
                // The custom layout must hold a TextView with tabTitleId, or this cast throws.
                tabTitleView = (TextView) tabView.findViewById(tabTitleId);
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            if (distributeEvenly) {
                // Inflating with tabStrip as the parent, and the explicit params on the default
                // view, make this cast to LinearLayout params hold.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // Width 0 with weight 1 splits the strip width evenly between the tabs.
                lp.width = 0;
                lp.weight = 1;
            }

			if (defaultMargin) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
				lp.leftMargin = lp.rightMargin = (int) (16 * getResources().getDisplayMetrics().density);
			}

            if (tabTitleView != null) {
                final CharSequence title = adapter.getPageTitle(i);
            	tabTitleView.setText(title);
                // A description stored in tabDescriptions for this index replaces this one on the
                // tab view.
                tabTitleView.setContentDescription(title + " Tab");
                tabView.setOnClickListener(tabClickListener);
                
                String desc = tabDescriptions.get(i, (String) null);
                if (desc != null) {
                	tabView.setContentDescription(desc);
                }
				tabStrip.addView(tabView);

				// This only sets the initial selection; onPageSelected keeps it current
				// afterwards.
				if (i == viewPager.getCurrentItem()) {
					tabView.setSelected(true);
				}
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	if(viewPager != null) {
            // Scrolls once attached so that the current tab is visible.
            scrollToTab(viewPager.getCurrentItem(), 0);
    	}
    }
    
    /**
     * Allows complete control over the colors drawn in the tab layout. Set with
     * {@link #setCustomTabColorizer(TabColorizer)}.
     */
    public interface TabColorizer {

        /**
         * @return return the color of the indicator used when {@code position} is selected.
         */
        int getIndicatorColor(int position);
    }

    public void setCustomTitleColorizer(TabColorizer tabColorizer) {
        tabStrip.setTitleColorizer(tabColorizer);
    }
    
    private class PageScrollListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            // While dragging, the indicator moves between tabs and the strip scrolls by the same
            // fraction of the tab width. An offset of 0.5 on a 200 px tab adds 100 px.
            tabStrip.setPositionAndOffset(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While dragging or settling, onPageScrolled already moves the indicator. Only a
            // selection made while idle jumps here directly.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setPositionAndOffset(position, 0f);
                scrollToTab(position, 0);
            }

            final int tabChildCount = tabStrip.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                // Marks every tab, so selected-state drawables follow the current page.
                tabStrip.getChildAt(i).setSelected(position == i);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }
    
    public class PLSlidingTabStrip extends LinearLayout {
        private final int bottomBorderThickness;
        private final Paint bottomBorderPaint;
        private final int defaultBottomBorderColor;

        private final int indicatorThickness;
        private final Paint indicatorPaint;

        private int selectedPosition;
        private float selectionOffset;

        private TabColorizer customColorizer, titleColorizer;
        private final ArrayTabColorizer defaultColorizer = new ArrayTabColorizer();
        
        PLSlidingTabStrip(Context context) {
            this(context, null);
        }

        PLSlidingTabStrip(Context context, AttributeSet attrs) {
            super(context, attrs);
            setWillNotDraw(false);

            final float density = getResources().getDisplayMetrics().density;

            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
            // An alpha of 0x26 is 38 of 255, about 15% of the foreground color.
            defaultBottomBorderColor = withAlpha(outValue.data, (byte) 0x26);
            
            // Single default indicator color, used until setSelectedIndicatorColors replaces it.
            defaultColorizer.setColors(0xFF33B5E5);

			// A thickness of 0 means the bottom border draws nothing.
			bottomBorderThickness = 0;
            bottomBorderPaint = new Paint();
            bottomBorderPaint.setColor(defaultBottomBorderColor);

            indicatorThickness = (int) (3 * density);
            indicatorPaint = new Paint();
        }
        
        private int withAlpha(int color, byte alpha) {
        	return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        }

        private void setTitleColor(View tabContainer, final int color) {
        	TextView tv;
        	// With tabTitleId set, every tab must contain that TextView. Otherwise each tab must
        	// itself be a TextView, or the cast throws.
        	if (tabTitleId != 0) {
        		tv = (TextView) tabContainer.findViewById(tabTitleId);
        	} else {
        		tv = (TextView) tabContainer;
        	}
    		tv.setTextColor(color);
		}

		void setCustomTabColorizer(TabColorizer customTabColorizer) {
            customColorizer = customTabColorizer;
            invalidate();
        }

        void setSelectedIndicatorColors(int... colors) {
            // Make sure that the custom colorizer is removed
            customColorizer = null;
            defaultColorizer.setColors(colors);
            invalidate();
        }

        void setTitleColorizer(TabColorizer titleColorizer) {
            this.titleColorizer = titleColorizer;
            invalidate();
        }
        
        void setPositionAndOffset(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

		/**
		 * ratio weights color1: a ratio of 1 gives color1 and 0 gives color2. Alpha is dropped, so
		 * the result is opaque.
		 */
		private int blendColors(int color1, int color2, float ratio) {
			final float inverseRatio = 1f - ratio;
			float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
			float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
			float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
			return Color.rgb((int) r, (int) g, (int) b);
		}
		
		private int getTabStart(View tab) {
			int left = tab.getLeft();
			// With tabTitleInside, the indicator spans only the title. The title's left edge is
			// relative to its tab.
			if (tabTitleId != 0 && tabTitleInside) {
				left += tab.findViewById(tabTitleId).getLeft();
			}
			return left;
		}
		
		private int getTabEnd(View tab) {
			int right = tab.getRight();
			if (tabTitleId != 0 && tabTitleInside) {
				right = tab.getLeft() + tab.findViewById(tabTitleId).getRight();
			}
			return right;
		}

        @Override
        protected void onDraw(Canvas canvas) {
            final int height = getHeight();
            final int childCount = getChildCount();
            final TabColorizer titleColorizer = this.titleColorizer;
            // A custom colorizer takes precedence over the color array.
            final TabColorizer tabColorizer = customColorizer != null ? customColorizer : defaultColorizer;

            // Thick colored underline below the current selection
            if (childCount > 0) {
                View selectedTitle = getChildAt(selectedPosition);
                int left = getTabStart(selectedTitle);
                int right = getTabEnd(selectedTitle);
                int color = tabColorizer.getIndicatorColor(selectedPosition);

                if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                    int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                    if (color != nextColor) {
                        color = blendColors(nextColor, color, selectionOffset);
                    }

                    // Draw the selection partway between the tabs
                    View nextTitle = getChildAt(selectedPosition + 1);
                    // Linear interpolation toward the next tab. With offset 0.25, a current left
                    // of 0 and a next left of 100, left becomes 25.
                    left = (int) (selectionOffset * getTabStart(nextTitle) + (1.0f - selectionOffset) * left);
                    right = (int) (selectionOffset * getTabEnd(nextTitle) + (1.0f - selectionOffset) * right);

                }

                if (titleColorizer != null) {
                    int titleColor = titleColorizer.getIndicatorColor(selectedPosition);
                    // Asks for selectedPosition + 1 even on the last tab, so the colorizer must
                    // accept one index past the end.
                    int nextColor = titleColorizer.getIndicatorColor(selectedPosition + 1);
                    if (titleColor != nextColor) {
                        titleColor = blendColors(nextColor, titleColor, selectionOffset);
                    }

                    // Every title gets the same blended color, not only the selected one.
                    for (int i = 0; i < getChildCount(); i++) {
                        setTitleColor(getChildAt(i), titleColor);
                    }
                }

                indicatorPaint.setColor(color);

                canvas.drawRect(left, height - indicatorThickness, right,
                        height, indicatorPaint);
            }

            // Thin underline along the entire bottom edge
            canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
        }
        
        private class ArrayTabColorizer implements TabColorizer {
            private int[] colors;

            @Override
            public final int getIndicatorColor(int position) {
                // Colors cycle: with 2 colors, position 3 uses colors[1]. The array must not be
                // empty, or the modulo throws.
                return colors[position % colors.length];
            }

            void setColors(int... colors) {
                this.colors = colors;
            }
        }
    }
    
    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                // The clicked view is matched by identity, and its strip index is used as the page
                // index.
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }
}
