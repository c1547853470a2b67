/*
 * Resolves the card replacement screen's views from a root the caller has already inflated, since
 * there is no inflate method here. bind walks the required ids one at a time and wraps most of
 * them in the binding type of their included layout, then hands every result to the private
 * constructor. Several binding types are reused for rows of the same shape: five rows share
 * ListItemBinding, four dividers share DivisorBinding, three headers share DetailHeaderBinding and
 * two info rows share ListItemInfoBinding. The search stops at the first missing id and reports it
 * through a NullPointerException, so no partial binding is ever returned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nz.co.sytevio.mobile.R;

public final class CardReplacementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the child with id kb_card_design_divider; each divider field here gives access to the
   * inner views of one included divider layout.
   */
  @NonNull
  public final DivisorBinding divider;

  @NonNull
  public final DetailHeaderBinding cardDesignHeader;

  /**
   * Typed as CardDesignItemBinding, unlike the other rows, so its inner views differ from those of
   * the ListItemBinding rows.
   */
  @NonNull
  public final CardDesignItemBinding cardDesignRow;

  @NonNull
  public final DetailHeaderBinding cardDetailsHeader;

  @NonNull
  public final DivisorBinding pinItemDivider;

  /**
   * One of five ListItemBinding rows; because they share a type, helper code written for one row
   * can be applied to any of the others.
   */
  @NonNull
  public final ListItemBinding chequeItem;

  @NonNull
  public final AddressViewBinding addressItem;

  @NonNull
  public final ListItemInfoBinding addressInfoItem;

  @NonNull
  public final ListItemInfoBinding replaceCardInfo;

  @NonNull
  public final ListItemBinding nameOnCardItem;

  /**
   * Not looked up: bind takes it from the root itself, so contentLayout and getRoot() return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final DetailHeaderBinding postalAddressHeader;

  /**
   * Spacer children such as this one are kept as plain View with no nested binding, because bind
   * only checks that they exist.
   */
  @NonNull
  public final View replacementReasonTopSpace;

  @NonNull
  public final ListItemBinding savingsItem;

  @NonNull
  public final ListItemBinding selectCardDesignRow;

  @NonNull
  public final DivisorBinding replacementBottomDivider;

  @NonNull
  public final ListItemBinding replacementReasonRow;

  @NonNull
  public final View replacementSpace;

  @NonNull
  public final DivisorBinding replacementTopDivider;

  /**
   * Wraps the included block in TermsAndConditionsBinding, so its inner views are reached through
   * this field rather than directly.
   */
  @NonNull
  public final TermsAndConditionsBinding termsAndConditions;

  @NonNull
  public final View termsSpace;

  /**
   * Private, so instances come only from bind, which ensures every argument was found. The
   * argument order must match the call in bind exactly, since many neighbouring parameters share a
   * type and a swap would still compile.
   */
  private CardReplacementBinding(@NonNull LinearLayout rootView, @NonNull DivisorBinding divider,
      @NonNull DetailHeaderBinding cardDesignHeader, @NonNull CardDesignItemBinding cardDesignRow,
      @NonNull DetailHeaderBinding cardDetailsHeader, @NonNull DivisorBinding pinItemDivider,
      @NonNull ListItemBinding chequeItem, @NonNull AddressViewBinding addressItem,
      @NonNull ListItemInfoBinding addressInfoItem,
      @NonNull ListItemInfoBinding replaceCardInfo, @NonNull ListItemBinding nameOnCardItem,
      @NonNull LinearLayout contentLayout, @NonNull DetailHeaderBinding postalAddressHeader,
      @NonNull View replacementReasonTopSpace, @NonNull ListItemBinding savingsItem,
      @NonNull ListItemBinding selectCardDesignRow,
      @NonNull DivisorBinding replacementBottomDivider,
      @NonNull ListItemBinding replacementReasonRow, @NonNull View replacementSpace,
      @NonNull DivisorBinding replacementTopDivider,
      @NonNull TermsAndConditionsBinding termsAndConditions, @NonNull View termsSpace) {
    this.rootView = rootView;
    this.divider = divider;
    this.cardDesignHeader = cardDesignHeader;
    this.cardDesignRow = cardDesignRow;
    this.cardDetailsHeader = cardDetailsHeader;
    this.pinItemDivider = pinItemDivider;
    this.chequeItem = chequeItem;
    this.addressItem = addressItem;
    this.addressInfoItem = addressInfoItem;
    this.replaceCardInfo = replaceCardInfo;
    this.nameOnCardItem = nameOnCardItem;
    this.contentLayout = contentLayout;
    this.postalAddressHeader = postalAddressHeader;
    this.replacementReasonTopSpace = replacementReasonTopSpace;
    this.savingsItem = savingsItem;
    this.selectCardDesignRow = selectCardDesignRow;
    this.replacementBottomDivider = replacementBottomDivider;
    this.replacementReasonRow = replacementReasonRow;
    this.replacementSpace = replacementSpace;
    this.replacementTopDivider = replacementTopDivider;
    this.termsAndConditions = termsAndConditions;
    this.termsSpace = termsSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout whose descendants carry all twenty ids searched below;
   * anything less ends in an exception rather than a binding.
   */
  @NonNull
  public static CardReplacementBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.kb_card_design_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // Each nested binding is created right after its view is found, so if a nested bind throws,
      // the ids after it are never checked.
      DivisorBinding binding_divider = DivisorBinding.bind(divider);

      id = R.id.kb_card_design_header;
      View cardDesignHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardDesignHeader == null) {
        break missingId;
      }
      DetailHeaderBinding binding_cardDesignHeader = DetailHeaderBinding.bind(cardDesignHeader);

      id = R.id.kb_card_design_row;
      View cardDesignRow = ViewBindings.findChildViewById(rootView, id);
      if (cardDesignRow == null) {
        break missingId;
      }
      CardDesignItemBinding binding_cardDesignRow = CardDesignItemBinding.bind(cardDesignRow);

      id = R.id.kb_card_details_header;
      View cardDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailsHeader == null) {
        break missingId;
      }
      DetailHeaderBinding binding_cardDetailsHeader = DetailHeaderBinding.bind(cardDetailsHeader);

      id = R.id.kb_card_pin_item_divider;
      View pinItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (pinItemDivider == null) {
        break missingId;
      }
      DivisorBinding binding_pinItemDivider = DivisorBinding.bind(pinItemDivider);

      id = R.id.kb_cheque_item;
      View chequeItem = ViewBindings.findChildViewById(rootView, id);
      if (chequeItem == null) {
        break missingId;
      }
      ListItemBinding binding_chequeItem = ListItemBinding.bind(chequeItem);

      id = R.id.kb_list_item_address;
      View addressItem = ViewBindings.findChildViewById(rootView, id);
      if (addressItem == null) {
        break missingId;
      }
      AddressViewBinding binding_addressItem = AddressViewBinding.bind(addressItem);

      id = R.id.kb_list_item_address_info;
      View addressInfoItem = ViewBindings.findChildViewById(rootView, id);
      if (addressInfoItem == null) {
        break missingId;
      }
      ListItemInfoBinding binding_addressInfoItem = ListItemInfoBinding.bind(addressInfoItem);

      id = R.id.kb_list_item_card_replace_card_info;
      View replaceCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (replaceCardInfo == null) {
        break missingId;
      }
      ListItemInfoBinding binding_replaceCardInfo = ListItemInfoBinding.bind(replaceCardInfo);

      id = R.id.kb_name_on_card_item;
      View nameOnCardItem = ViewBindings.findChildViewById(rootView, id);
      if (nameOnCardItem == null) {
        break missingId;
      }
      ListItemBinding binding_nameOnCardItem = ListItemBinding.bind(nameOnCardItem);

      // The cast here runs before the postal address header lookup, so a root that is not a
      // LinearLayout throws ClassCastException before the later ids are searched.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.kb_postal_address_header;
      View postalAddressHeader = ViewBindings.findChildViewById(rootView, id);
      if (postalAddressHeader == null) {
        break missingId;
      }
      DetailHeaderBinding binding_postalAddressHeader = DetailHeaderBinding.bind(postalAddressHeader);

      // Only checked for presence; it stays a bare View because nothing inside it is bound.
      id = R.id.kb_replacement_reason_section_top_space_view;
      View replacementReasonTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (replacementReasonTopSpace == null) {
        break missingId;
      }

      id = R.id.kb_savings_item;
      View savingsItem = ViewBindings.findChildViewById(rootView, id);
      if (savingsItem == null) {
        break missingId;
      }
      ListItemBinding binding_savingsItem = ListItemBinding.bind(savingsItem);

      id = R.id.kb_select_a_card_design_row;
      View selectCardDesignRow = ViewBindings.findChildViewById(rootView, id);
      if (selectCardDesignRow == null) {
        break missingId;
      }
      ListItemBinding binding_selectCardDesignRow = ListItemBinding.bind(selectCardDesignRow);

      id = R.id.kb_select_replacement_bottom_divider;
      View replacementBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (replacementBottomDivider == null) {
        break missingId;
      }
      DivisorBinding binding_replacementBottomDivider = DivisorBinding.bind(replacementBottomDivider);

      id = R.id.kb_select_replacement_reason_row;
      View replacementReasonRow = ViewBindings.findChildViewById(rootView, id);
      if (replacementReasonRow == null) {
        break missingId;
      }
      ListItemBinding binding_replacementReasonRow = ListItemBinding.bind(replacementReasonRow);

      // Like the top space above, this spacer is checked for presence only, and the same holds for
      // the terms spacer after it.
      id = R.id.kb_select_replacement_space_view;
      View replacementSpace = ViewBindings.findChildViewById(rootView, id);
      if (replacementSpace == null) {
        break missingId;
      }

      id = R.id.kb_select_replacement_top_divider;
      View replacementTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (replacementTopDivider == null) {
        break missingId;
      }
      DivisorBinding binding_replacementTopDivider = DivisorBinding.bind(replacementTopDivider);

      id = R.id.kb_terms_and_conditions;
      View termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }
      TermsAndConditionsBinding binding_termsAndConditions = TermsAndConditionsBinding.bind(termsAndConditions);

      id = R.id.kb_terms_and_conditions_space;
      View termsSpace = ViewBindings.findChildViewById(rootView, id);
      if (termsSpace == null) {
        break missingId;
      }

      // This repeats the cast already made for contentLayout, so the rootView field and
      // contentLayout refer to one object.
      return new CardReplacementBinding((LinearLayout) rootView, binding_divider,
          binding_cardDesignHeader, binding_cardDesignRow, binding_cardDetailsHeader,
          binding_pinItemDivider, binding_chequeItem, binding_addressItem, binding_addressInfoItem,
          binding_replaceCardInfo, binding_nameOnCardItem, contentLayout, binding_postalAddressHeader,
          replacementReasonTopSpace, binding_savingsItem, binding_selectCardDesignRow,
          binding_replacementBottomDivider, binding_replacementReasonRow, replacementSpace,
          binding_replacementTopDivider, binding_termsAndConditions, termsSpace);
    }
    // Example: if every view up to kb_savings_item exists but kb_select_a_card_design_row does
    // not, id holds that row's id when the block breaks. The message then ends with
    // id/kb_select_a_card_design_row, and the divider, reason row, spacer and terms ids after it
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
