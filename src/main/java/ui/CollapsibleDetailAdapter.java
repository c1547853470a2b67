/*
 * Extends DetailAdapter with panel and banner rows and folds menu items whose icon id is 7 into a
 * single collapsible group. setItems rebuilds the inherited list, and onCreateViewHolder maps view
 * types 4 to 9 to holders, handing any other type to DetailAdapter. All CollapsiblePanelHolder
 * instances share one ExpandableItemController: binding calls refresh, a click calls toggle, and
 * its animation callbacks set the header's selected state. The decoration hooks return fixed
 * values, so dividers are drawn at every position, no extra spacing is added and the spacing
 * filter accepts nothing.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.list.SubscriptionViewHolder;
import app.support.CustomSpacingDecoration;
import app.support.DividerDecoration;
import app.support.ItemAnimationUtils;
import app.model2.GroupedItem;
import api.model.MenuItem2;

import java.util.ArrayList;
import java.util.List;

import nz.co.sytevio.mobile.R;

public class CollapsibleDetailAdapter extends DetailAdapter implements CustomSpacingDecoration.ItemFilter,
    DividerDecoration.DividerAdapter {

  /**
   * A single controller is shared by every panel holder in this adapter, so expand and collapse
   * state is managed here, not inside each holder.
   */
  private final ItemAnimationUtils.ExpandableItemController<CollapsiblePanelHolder> expandableGroups =
      new ItemAnimationUtils.ExpandableItemController<>();

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    switch (viewType) {
      // Extra information rows
      case 4:
      case 5:
      case 6:
        // Extra information rows get the adapter's click listener, whereas the banner rows below
        // get null.
        viewHolder = new SubscriptionViewHolder(inflater.inflate(R.layout.list_item_extra_information, parent, false),
            getListener());
        break;
      // Collapsible group of rows
      case 7:
        viewHolder = new CollapsiblePanelHolder(inflater.inflate(R.layout.list_item_collapsible_panel, parent, false));
        break;
      // Banners
      case 8:
      case 9:
        viewHolder = new SubscriptionViewHolder(inflater.inflate(R.layout.list_item_extra_banner, parent, false), null);
        break;
      default:
        // Types not handled here fall through to DetailAdapter, which handles 2 and 3 and passes
        // any other type on to its own parent.
        viewHolder = super.onCreateViewHolder(parent, viewType);
    }

    return viewHolder;
  }

  /**
   * Sets a list of {@link MenuItem2}s.
   *
   * @param items The items to set.
   */
  @Override
  public void setItems(MenuItem2[] items) {
    // The list from getItems is cleared and refilled in place instead of being replaced.
    List<MenuItem2> allItems = getItems();
    allItems.clear();

    List<MenuItem2> groupedItems = new ArrayList<>();
    for (MenuItem2 menuItem : items) {

      // The GroupedItem is added only when the first icon-7 item is reached, so the group sits
      // where that item was, and every later icon-7 item goes into groupedItems, never into
      // allItems. For icon ids [1, 7, 2, 7] allItems becomes item 1, the group, item 2, and both
      // icon-7 items are in groupedItems.
      if (menuItem.getIconResId() == 7) {
        if (groupedItems.size() == 0) {
          allItems.add(new GroupedItem(groupedItems, 7));
        }
        groupedItems.add(menuItem);
      } else {
        allItems.add(menuItem);
      }
    }
    // A full refresh is needed because both the positions and the number of items may have
    // changed.
    notifyDataSetChanged();
  }

  @Override
  public boolean shouldDraw(int position) {
    return true;
  }

  @Override
  public boolean isLastInGroup(int position) {
    return true;
  }

  @Override
  public int getExtraSpaceRes(int position) {
    return R.dimen.margin_none;
  }

  @Override
  public boolean accepts(int position) {
    return false;
  }

  /**
   * A simple panel ViewHolder that can toggle selections.
   */
  public class CollapsiblePanelHolder extends RecyclerView.ViewHolder
      implements Bindable, ItemAnimationUtils.ItemViewProvider, ItemAnimationUtils.AnimationCallback,
      View.OnClickListener {

    // Views
    private final View headerView;
    private final ViewGroup collapsibleContainer;
    /**
     * Holds the header first and then the container's children in layout order, so a panel can
     * show at most one row more than the container has children.
     */
    private final List<View> rowViews;

    /**
     * Creates a new {@link CollapsiblePanelHolder} from a view.
     *
     * @param view The view for the panel.
     */
    public CollapsiblePanelHolder(View view) {
      super(view);
      collapsibleContainer = view.findViewById(R.id.kb_collapsible_container);
      // A tap anywhere on the panel toggles it through the shared controller.
      view.setOnClickListener(this);

      // Each panel line has: a title and a value
      headerView = view.findViewById(R.id.kb_header_container);
      rowViews = new ArrayList<>();
      rowViews.add(headerView);
      int childCount = collapsibleContainer.getChildCount();
      for (int i = 0; i < childCount; i++) {
        rowViews.add(collapsibleContainer.getChildAt(i));
      }
    }

    private void bindRow(View row, MenuItem2 item) {
      TextView title = row.findViewById(R.id.kb_title_text_view);
      title.setText(item.getTitle());

      TextView subtitle = row.findViewById(R.id.kb_value_text_view);
      subtitle.setText(item.getSubtitle());
      row.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(MenuItem2 menuItem) {
      // The shared controller updates this holder before new rows are bound, because a recycled
      // holder may be showing a different group.
      expandableGroups.refresh(this);
      // The cast requires every item bound to this holder to be a GroupedItem.
      GroupedItem groupedItem = (GroupedItem) menuItem;

      // Hide all row views by default
      for (View rowView : rowViews) {
        rowView.setVisibility(View.GONE);
      }

      // Now we can set data
      List<MenuItem2> children = groupedItem.getItems();
      if (children != null) {
        for (int i = 0; i < children.size(); i++) {
          MenuItem2 item = children.get(i);
          // The first child fills the header and later ones fill the container rows; children
          // beyond the available rows are not shown. With a header and 3 container rows, a group
          // of 6 shows only its first 4.
          if (i < rowViews.size()) {
            bindRow(rowViews.get(i), item);
          }
        }
      }
    }

    @Override
    public void onClick(View view) {
      expandableGroups.toggle(this);
    }

    @Override
    public View getItemView() {
      // The collapsible container is the view handed to the controller to animate.
      return collapsibleContainer;
    }

    @Override
    public void onAnimationHidden() {
      // The header's selected state follows the panel: false once hidden, true once shown.
      headerView.setSelected(false);
    }

    @Override
    public void onAnimationShown() {
      headerView.setSelected(true);
    }
  }
}
