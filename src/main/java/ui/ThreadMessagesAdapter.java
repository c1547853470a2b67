/*
 * Shows a message thread as expandable rows. Messages sit in a SortedList ordered by date, and its
 * MessageDiffCallback sends inserts and changes to this adapter. selectedPositions holds the
 * adapter positions of expanded rows. bind reads it to set a row's starting state, and the
 * holder's animation callbacks add or remove positions. A click sets pendingClick, toggles
 * expansion and fades the preview and avatar. The click listener is called only once the expansion
 * reports shown. saveState and restoreState carry the positions through a Bundle.
 */
package ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import app.base.BespokeResponse;
import extensions.HtmlUtilsKt;
import app.support.ItemAnimationUtils;

import java.util.ArrayList;
import java.util.List;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.RelationshipManager;
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat;

public class ThreadMessagesAdapter extends RecyclerView.Adapter<ThreadMessagesAdapter.MessageViewHolder> {

    public interface MessageClickListener {
        void onMessageClick(int position, BespokeResponse.BespokeMessage message);
    }

    private final LayoutInflater inflater;
    private RelationshipManager relationshipManager;
    /**
     * Kept sorted by MessageDiffCallback.compare, so the order of adds doesn't matter.
     */
    private SortedList<BespokeResponse.BespokeMessage> messages;
    private MessageClickListener messageClickListener;
    /**
     * Holds positions, not messages, so each entry refers to whatever message sits at that index
     * after later inserts. It must stay an ArrayList for saveState's cast.
     */
    private List<Integer> selectedPositions;
    private Context context;

    public ThreadMessagesAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.selectedPositions = new ArrayList<>();
        this.messages = new SortedList<>(BespokeResponse.BespokeMessage.class, new MessageDiffCallback(this));
        this.context = context;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.list_item_thread_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, int position) {
        final BespokeResponse.BespokeMessage message = messages.get(position);
        holder.bind(message);
    }

    /**
     * Batching makes SortedList send its notifications once, at endBatchedUpdates.
     * relationshipManager is therefore assigned before any row rebinds. An added message that
     * compares equal by date and has the same content replaces the existing entry instead of
     * adding a row.
     */
    public void setMessages(final RelationshipManager relationshipManager, BespokeResponse.BespokeMessage[] messagesToAdd, final boolean scrollToLast) {

        messages.beginBatchedUpdates();
        this.relationshipManager = relationshipManager;

        for (BespokeResponse.BespokeMessage message : messagesToAdd) {
            messages.add(message);
        }
        // Marks the last row expanded; with 3 messages, position 2 is added. The contains check
        // keeps duplicates out.
        if (scrollToLast && messages.size() > 0 && !selectedPositions.contains(messages.size() - 1)) {
            selectedPositions.add(messages.size() - 1);
        }

        messages.endBatchedUpdates();
    }

    public void restoreState(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Replaces the list outright, so it must run before rows bind for the restored
            // expansions to show.
            selectedPositions = savedInstanceState.getIntegerArrayList("extra-selected-messages");
        }
    }

    public void saveState(final Bundle outState) {
        // The cast holds because the constructor creates an ArrayList and restoreState takes one
        // from the Bundle.
        outState.putIntegerArrayList("extra-selected-messages", (ArrayList<Integer>) selectedPositions);
    }

    public void setMessageClickListener(MessageClickListener listener) {
        messageClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * A view holder representing a Message
     */
    class MessageViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, ItemAnimationUtils.ItemViewProvider, ItemAnimationUtils.AnimationCallback {

        /**
         * Holds this row's expanded state and drives the animation callbacks below.
         */
        private final ItemAnimationUtils.ExpandableItemController<MessageViewHolder> selectionHelper;
        private TextView dateView;
        private TextView senderNameView;
        private TextView contentView;
        private View containerView;
        private TextView fullContentView;
        private ImageView avatarView;
        private ImageView collapseIcon;
        private BespokeResponse.BespokeMessage message;
        private View dividerView;
        private boolean pendingClick;

        /**
         * Create a message view holder
         *
         * @param itemView The associated view for the message
         */
        public MessageViewHolder(View itemView) {
            super(itemView);
            selectionHelper = new ItemAnimationUtils.ExpandableItemController<>();
            itemView.setOnClickListener(this);
            containerView = itemView.findViewById(R.id.kb_message_container);
            avatarView = itemView.findViewById(R.id.kb_user_image_view);
            senderNameView = itemView.findViewById(R.id.kb_user_name_text_view);
            dateView = itemView.findViewById(R.id.kb_message_date_text_view);
            collapseIcon = itemView.findViewById(R.id.kb_collapse_status_image_view);
            contentView = itemView.findViewById(R.id.kb_message_content_text_view);
            dividerView = itemView.findViewById(R.id.divisor);
            fullContentView = itemView.findViewById(R.id.kb_message_content_full_text_view);
            // Makes links in the HTML content tappable in the expanded text.
            fullContentView.setMovementMethod(new LinkMovementMethod());
        }

        /**
         * Animates the content based on its expanded state
         *
         * @param isExpanded The expanded state of the content
         */
        private void animateContent(final boolean isExpanded) {
            // Expanding hides the collapsed preview (alpha 0) and raises the avatar from 0.8 to 1;
            // collapsing reverses both.
            final float alphaContent = alphaForContent(isExpanded);
            final float alphaAvatar = alphaForAvatar(isExpanded);

            // Use the device animation length
            final Resources resources = context.getResources();
            // Uses the system's short animation time, so the fade matches other system
            // transitions.
            final int animationDuration = resources.getInteger(android.R.integer.config_shortAnimTime);

            contentView.animate().alpha(alphaContent).setDuration(animationDuration).start();
            avatarView.animate().alpha(alphaAvatar).setDuration(animationDuration).start();
        }

        /**
         * Update the containers state to reflect its selected state.
         *
         * @param isSelected The selected state of the container.
         */
        private void setSelectedState(final boolean isSelected) {
            collapseIcon.setSelected(isSelected);
            contentView.setSelected(isSelected);
            dividerView.setSelected(isSelected);
            dateView.setSelected(isSelected);
            senderNameView.setSelected(isSelected);
            containerView.setSelected(isSelected);
        }

        /**
         * Binds the message to the view
         *
         * @param message The message to bind to the view
         */
        void bind(BespokeResponse.BespokeMessage message) {

            this.message = message;

            //Set the expanded state of the message
            final boolean isExpanded = selectedPositions.contains(getAdapterPosition());
            selectionHelper.setExpanded(this, isExpanded);

            if (message.isSentByBank()) {
                // The name and image for bank messages come from relationshipManager, which
                // setMessages sets before any row exists.
                senderNameView.setText(relationshipManager.getSubject());
                avatarView.setImageResource(relationshipManager.getAttachmentCount());
            } else {
                avatarView.setImageResource(R.drawable.selector_messages_default_user);
                senderNameView.setText(R.string.kb_me_text);
            }

            final String dateText = DateFormat.EEE_d_MMMM_YYYY_hh_mm_a.format(message.date);
            dateView.setText(dateText);

            final String content = message.content;
            // One Spanned serves both the preview and the full text.
            final Spanned spanned = HtmlUtilsKt.toSpanned(content);
            contentView.setText(spanned);
            fullContentView.setText(spanned);

            //Reset the pending click from last bound view
            pendingClick = false;

            //Update contents based on state of itemView
            final boolean isSelected = selectionHelper.isExpanded(this);

            //Set the avatar alpha for the current state
            avatarView.setAlpha(alphaForAvatar(isSelected));

            //Sync the views based on the expanded state
            //Ensure the content is always updated based on its alpha when there is no animation
            if (isSelected) {
                // Sets the alpha directly because binding doesn't animate; a collapsed row also
                // hides the full text.
                contentView.setAlpha(alphaForContent(true));
            } else {
                contentView.setAlpha(alphaForContent(false));
                fullContentView.setAlpha(0f);
            }
        }

        @Override
        public void onAnimationHidden() {
            // Boxing makes this List.remove(Object), which removes the position value; a plain int
            // would remove by index instead.
            selectedPositions.remove(Integer.valueOf(getAdapterPosition()));
            setSelectedState(false);
        }

        @Override
        public void onAnimationShown() {
            boolean itemSelected = selectedPositions.contains(getAdapterPosition());
            if (!itemSelected) {
                // The contains check stops one row being added twice.
                selectedPositions.add(getAdapterPosition());
            }

            setSelectedState(true);

            // The listener fires only for a click that led to expansion. If no listener is set,
            // pendingClick stays true until the next bind.
            if (pendingClick) {
                if (messageClickListener != null) {
                    pendingClick = false;
                    messageClickListener.onMessageClick(getAdapterPosition(), message);
                }
            }
        }

        @Override
        public void onClick(View v) {

            // Set before toggling, because the controller may report shown before this method
            // returns.
            pendingClick = true;

            selectionHelper.toggle(this);
            animateContent(selectionHelper.isExpanded(this));
        }

        /**
         * Provides the alpha value of the content based on the
         * expanded state of the container
         *
         * @param isExpanded the expanded state of the container
         * @return the alpha value of the content
         */
        private float alphaForContent(final boolean isExpanded) {
            return isExpanded ? 0f : 1f;
        }

        /**
         * Provides the alpha value of the avatar based on the
         * expanded state of the container
         *
         * @param isExpanded the expanded state of the container
         * @return the alpha value of the avatar
         */
        private float alphaForAvatar(final boolean isExpanded) {
            return isExpanded ? 1f : 0.8f;
        }

        @Override
        public View getItemView() {
            // Supplies fullContentView as the item view for ItemAnimationUtils.
            return fullContentView;
        }

    }

    /**
     * SortedList rules: rows are ordered by date, identity is the content text, and a row changes
     * when its content or date differs.
     */
    private static class MessageDiffCallback extends SortedListAdapterCallback<BespokeResponse.BespokeMessage> {

        MessageDiffCallback(RecyclerView.Adapter adapter) {
            super(adapter);
        }

        @Override
        public int compare(BespokeResponse.BespokeMessage o1, BespokeResponse.BespokeMessage o2) {
            // Messages with equal dates compare as 0, and SortedList then checks their identity.
            return o1.date.compareTo(o2.date);
        }

        @Override
        public boolean areContentsTheSame(BespokeResponse.BespokeMessage oldItem, BespokeResponse.BespokeMessage newItem) {
            return oldItem.content.equals(newItem.content)
                    && oldItem.date.equals(newItem.date);
        }

        @Override
        public boolean areItemsTheSame(BespokeResponse.BespokeMessage item1, BespokeResponse.BespokeMessage item2) {
            // Two messages with equal text count as the same item.
            return item1.content.equals(item2.content);
        }

    }
}
