/*
 * Shows GoalType entries as an effectively endless pager. getCount reports 32767 pages, and each
 * page position maps to a goal type by modulo. getStartPosition picks a page near the middle of
 * that range for a given type, so the user can swipe either way. The page reported as primary is
 * marked selected. A click sends that page's raw position to the listener.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.accounts.others.GoalType;

public class GoalTypePagerAdapter extends PagerAdapter implements View.OnClickListener {

    public interface GoalTypeSelectionListener {
        void onGoalTypeSelected(int position);
    }

    private LayoutInflater inflater;
    private GoalTypeSelectionListener listener;
    /**
     * The page currently marked selected, so the next primary page can clear it.
     */
    private View selectedView;

    public GoalTypePagerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every page index is folded onto the GoalType values, so several pages show the same
        // type.
        final int index = wrapPosition(position);
        final GoalType goalType = GoalType.values()[index];
        final View root = inflater.inflate(R.layout.list_item_goal_type, container, false);
        root.setOnClickListener(this);

        final ImageView imageView = root.findViewById(R.id.kb_goal_image_view);
        imageView.setImageResource(goalType.getDrawableResid());

        final TextView textView = root.findViewById(R.id.kb_description_text_view);
        textView.setText(goalType.getLabelResId());

        // The tag holds the raw page position, not the wrapped index, so listeners receive values
        // up to 32766 and must wrap them themselves.
        root.setTag(position);

        container.addView(root);
        return root;

    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {

        // Clears the old page first so that only one page shows as selected at a time.
        if (selectedView != null) {
            selectedView.setSelected(false);
        }

        selectedView = (View) object;
        selectedView.setSelected(true);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The tag is always an Integer set in instantiateItem, so this unboxing cast holds.
            listener.onGoalTypeSelected((int) view.getTag());
        }
    }

    /**
     * Folds a page position onto a type index; with 4 types, page 10 gives 10 % 4 = 2. Negative
     * positions are rejected.
     */
    public int wrapPosition(int position) {
        if (position < 0) {
            throw new IllegalArgumentException("The pos should be in the array range");
        }

        return position % GoalType.values().length;
    }

    /**
     * Scans forward from the middle page for the first page whose wrapped index equals position.
     * With 4 types, the middle is 32767 / 2 = 16383; for type 1 it tries 16383 (3), then 16384
     * (0), then 16385 (1) and returns 16385. Consecutive pages cover every remainder within that
     * many steps, so a valid position never yields -1.
     */
    public int getStartPosition(int position) {
        if (position < 0 || position >= GoalType.values().length) {
            throw new IllegalArgumentException("The pos should be in the array range");
        }

        int offset = 0;
        int thePosition = -1;
        while (thePosition == -1 && offset < GoalType.values().length) {
            final int potentialPosition = getCount() / 2 + offset;
            if (potentialPosition % GoalType.values().length == position)
                thePosition = potentialPosition;
            else
                offset++;
        }
        return thePosition;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A large fixed count that makes the pager appear endless.
        return 32767;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setListener(GoalTypeSelectionListener listener) {
        this.listener = listener;
    }
}
