/*
 * Maps the action-cards module's short names onto this app's R ids, so card rendering code can
 * refer to Ids, Layouts, Strings, Integers and Drawables while the resources themselves live in
 * the app. Every member is a const val copied from R at compile time; nothing here holds state or
 * runs at start-up.
 */
package resources

import nz.co.sytevio.mobile.R

/*
 * Resource ids of the action-cards module under the names its code uses. The resources carry an
 * "aac_" prefix: values in res/values/ids_, strings_ and attrs_actioncards.xml, layouts and
 * drawables in files named aac_....
 */

object Ids {
    /**
     * const val only compiles while these R fields are compile-time constants, so renaming or
     * removing a resource breaks the build here rather than at run time.
     */
    const val baseCard = R.id.aac_base_card
    const val borderView = R.id.aac_border_view
    const val cardContent = R.id.aac_card_content
    const val cardRootView = R.id.aac_card_root_view
    const val completionCheckmark = R.id.aac_completion_checkmark
    const val completionCircle = R.id.aac_completion_circle
    const val date__picker = R.id.aac_date_picker
    const val dismissButton = R.id.aac_dismiss_button
    const val divider = R.id.aac_divider
    const val dropdownBorder = R.id.aac_dropdown_border
    /**
     * The Kotlin name drops the card_ part, so a search for dropdownSpinner will not find the
     * resource; it is aac_card_dropdown_spinner.
     */
    const val dropdownSpinner = R.id.aac_card_dropdown_spinner
    const val footerMessage = R.id.aac_footer_message
    /**
     * icon and label point at the dropdown ids aac_dropdown_icon and aac_dropdown_label, not at
     * generic icon or label ids.
     */
    const val icon = R.id.aac_dropdown_icon
    const val l__select_underline = R.id.aac_select_underline
    const val label = R.id.aac_dropdown_label
    const val listItemIcon = R.id.aac_list_item_icon
    const val listItemText = R.id.aac_list_item_text
    const val optionLabel = R.id.aac_option_label
    const val optionTitle = R.id.aac_option_title
    const val optionsButton = R.id.aac_options_button
    const val revealLayout = R.id.aac_reveal_layout
    const val textBlockTextView = R.id.aac_text_block_text_view
    const val textInputBorder = R.id.aac_text_input_border
    const val thumbnailBackground = R.id.aac_thumbnail_background
    const val timePicker = R.id.aac_time_picker
    const val tv_detail = R.id.aac_tv_detail
    const val tv_text = R.id.aac_tv_text
    const val tv_value = R.id.aac_tv_value
}

object Layouts {
    /**
     * Layout ids for inflation. The names mix camelCase and snake_case as the callers spell them,
     * so each must be kept exactly as written.
     */
    const val cardDropdown = R.layout.aac_card_dropdown
    const val cardItem = R.layout.aac_card_item
    const val dropdownDivider = R.layout.aac_dropdown_divider
    const val dropdownItem = R.layout.aac_dropdown_item
    const val dropdownListItem = R.layout.aac_dropdown_list_item
    const val footerItem = R.layout.aac_footer_item
    const val list_item_datepicker = R.layout.aac_list_item_datepicker
    const val list_item_dropdown = R.layout.aac_list_item_dropdown
    const val list_item_dropdown_stacked = R.layout.aac_list_item_dropdown_stacked
    const val list_item_option = R.layout.aac_list_item_option
    const val list_item_view = R.layout.aac_list_item_view
    const val list_view = R.layout.aac_list_view
    const val optionGroupItem = R.layout.aac_option_group_item
    const val text_block_view = R.layout.aac_text_block_view
    const val timePickerDropdown = R.layout.aac_time_picker_dropdown
}

object Strings {
    /**
     * Changing a value behind these ids changes every card that shows that label or response
     * message.
     */
    const val dismiss = R.string.aac_dismiss
    const val imageDescription = R.string.aac_image_description
    const val mediaActionLink = R.string.aac_media_action_link
    const val remindMe = R.string.aac_remind_me
    const val responseError = R.string.aac_response_error
    const val responseFailed = R.string.aac_response_failed
    const val videoDescription = R.string.aac_video_description
    const val votingNotUseful = R.string.aac_voting_not_useful
    const val votingUseful = R.string.aac_voting_useful
}

/** Drawables (named Integers where the code uses them). */
object Integers {
    /**
     * aac_ic_clock and snoozeIcon resolve to the same drawable, aac_icon_remind_me, so replacing
     * that file changes both.
     */
    const val aac_ic_clock = R.drawable.aac_icon_remind_me
    /**
     * aac_ic_trash and dismissIcon likewise share aac_icon_dismiss.
     */
    const val aac_ic_trash = R.drawable.aac_icon_dismiss
    const val dismissIcon = R.drawable.aac_icon_dismiss
    const val imagePlaceholder = R.drawable.aac_image_placeholder
    const val mediaBannerIcon = R.drawable.aac_media_banner_icon
    const val mediaControlBackground = R.drawable.aac_media_control_background
    const val playBackground = R.drawable.aac_play_background
    const val snoozeIcon = R.drawable.aac_icon_remind_me
    const val videoPlaceholder = R.drawable.aac_video_placeholder
    const val votingNotUsefulIcon = R.drawable.aac_icon_not_useful
    const val votingUsefulIcon = R.drawable.aac_icon_useful
}

object Drawables {
    /**
     * Same drawable as Integers.mediaBannerIcon: both names load aac_media_banner_icon.
     */
    const val ic_media_nothumbail = R.drawable.aac_media_banner_icon
}
