/*
 * Gathers the views of a contact screen whose root is a CoordinatorLayout. It exposes text views,
 * containers, a scroll view, a toolbar and four nested divisor bindings as final fields. There is
 * no inflate method, so callers inflate the layout themselves and pass its root to bind. bind
 * looks up twenty-six child views in a fixed order, wraps each divisor view with
 * DivisorBinding.bind, and passes everything to the private constructor. The first lookup that
 * returns null stops the search and throws a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.KBToolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactUsBinding implements ViewBinding {
  /**
   * bind casts this root only after every child lookup, so a missing child is reported before a
   * root of the wrong type.
   */
  @NonNull private final CoordinatorLayout rootView;

  /**
   * This field holds the result of DivisorBinding.bind on the view with id divisor, not the raw
   * view.
   */
  @NonNull public final DivisorBinding divisor;

  @NonNull public final DivisorBinding iconSectionBottomDivisor;

  @NonNull public final LinearLayout appFeedbackContainer;

  @NonNull public final TextView callUsOverseasTitleText;

  @NonNull public final TextView callUsSubtitleText;

  @NonNull public final TextView callUsTitleText;

  @NonNull public final LinearLayout complaintsContainer;

  @NonNull public final TextView complaintsSectionTitleText;

  @NonNull public final TextView complaintsText;

  @NonNull public final TextView connectText;

  @NonNull public final LinearLayout contactUsContainer;

  @NonNull public final TextView facebookText;

  @NonNull public final TextView fullContactText;

  @NonNull public final TextView instagramText;

  @NonNull public final TextView linkedinText;

  @NonNull public final LinearLayout ormContainer;

  @NonNull public final LinearLayout pilotFeedbackContainer;

  @NonNull public final DivisorBinding renleFenDivisor;

  @NonNull public final TextView renleFenSectionTitleText;

  @NonNull public final TextView renleFenSubtitleText;

  @NonNull public final TextView renleFenTitleText;

  @NonNull public final LinearLayout socialMediaContainer;

  @NonNull public final TextView twitterText;

  /**
   * This field is filled from the view with id root, which is a child of the CoordinatorLayout and
   * not the bound root. The field name and the id differ.
   */
  @NonNull public final NestedScrollView scrollView;

  @NonNull public final DivisorBinding renleFenBottomDivisor;

  /**
   * The toolbar is found by id toolbar and cast to KBToolbar. A view of another type under that id
   * throws ClassCastException in bind.
   */
  @NonNull public final KBToolbar toolbar;

  /**
   * The arguments must arrive in exactly the order bind builds them. Many share a type (TextView,
   * LinearLayout, DivisorBinding), so swapping two of them still compiles but wires the wrong
   * views to the fields.
   */
  private ContactUsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DivisorBinding divisor, @NonNull DivisorBinding iconSectionBottomDivisor,
      @NonNull LinearLayout appFeedbackContainer, @NonNull TextView callUsOverseasTitleText,
      @NonNull TextView callUsSubtitleText, @NonNull TextView callUsTitleText,
      @NonNull LinearLayout complaintsContainer, @NonNull TextView complaintsSectionTitleText,
      @NonNull TextView complaintsText, @NonNull TextView connectText,
      @NonNull LinearLayout contactUsContainer, @NonNull TextView facebookText,
      @NonNull TextView fullContactText, @NonNull TextView instagramText,
      @NonNull TextView linkedinText, @NonNull LinearLayout ormContainer,
      @NonNull LinearLayout pilotFeedbackContainer, @NonNull DivisorBinding renleFenDivisor,
      @NonNull TextView renleFenSectionTitleText, @NonNull TextView renleFenSubtitleText,
      @NonNull TextView renleFenTitleText, @NonNull LinearLayout socialMediaContainer,
      @NonNull TextView twitterText, @NonNull NestedScrollView scrollView,
      @NonNull DivisorBinding renleFenBottomDivisor, @NonNull KBToolbar toolbar) {
    this.rootView = rootView;
    this.divisor = divisor;
    this.iconSectionBottomDivisor = iconSectionBottomDivisor;
    this.appFeedbackContainer = appFeedbackContainer;
    this.callUsOverseasTitleText = callUsOverseasTitleText;
    this.callUsSubtitleText = callUsSubtitleText;
    this.callUsTitleText = callUsTitleText;
    this.complaintsContainer = complaintsContainer;
    this.complaintsSectionTitleText = complaintsSectionTitleText;
    this.complaintsText = complaintsText;
    this.connectText = connectText;
    this.contactUsContainer = contactUsContainer;
    this.facebookText = facebookText;
    this.fullContactText = fullContactText;
    this.instagramText = instagramText;
    this.linkedinText = linkedinText;
    this.ormContainer = ormContainer;
    this.pilotFeedbackContainer = pilotFeedbackContainer;
    this.renleFenDivisor = renleFenDivisor;
    this.renleFenSectionTitleText = renleFenSectionTitleText;
    this.renleFenSubtitleText = renleFenSubtitleText;
    this.renleFenTitleText = renleFenTitleText;
    this.socialMediaContainer = socialMediaContainer;
    this.twitterText = twitterText;
    this.scrollView = scrollView;
    this.renleFenBottomDivisor = renleFenBottomDivisor;
    this.toolbar = toolbar;
  }

  /**
   * Returns the view that was passed to bind, already cast to CoordinatorLayout.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a CoordinatorLayout, and its descendants must carry every id below. Any
   * lookup that comes back null ends the method with an exception instead of a partial binding.
   */
  @NonNull
  public static ContactUsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each step sets id before it searches, so a break always leaves id naming the view that was
    // not found. When several views are missing, the order of the steps decides which one is
    // reported.
    missingId: {
      id = R.id.divisor;
      View divisor = ViewBindings.findChildViewById(rootView, id);
      if (divisor == null) {
        break missingId;
      }
      // DivisorBinding.bind runs only after the null check, so it always gets a found view. Any
      // exception it throws passes straight out of this method.
      DivisorBinding binding_divisor = DivisorBinding.bind(divisor);

      id = R.id.icon_section_bottom_divisor;
      View iconSectionBottomDivisor = ViewBindings.findChildViewById(rootView, id);
      if (iconSectionBottomDivisor == null) {
        break missingId;
      }
      // This nested bind runs before the later lookups, so a failure inside it surfaces ahead of
      // any check on views further down.
      DivisorBinding binding_iconSectionBottomDivisor = DivisorBinding.bind(iconSectionBottomDivisor);

      id = R.id.kb_app_feedback_container;
      LinearLayout appFeedbackContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (appFeedbackContainer == null) {
        break missingId;
      }

      id = R.id.kb_call_us_overseas_title_text_view;
      TextView callUsOverseasTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (callUsOverseasTitleText == null) {
        break missingId;
      }

      id = R.id.kb_call_us_subtitle_text_view;
      TextView callUsSubtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (callUsSubtitleText == null) {
        break missingId;
      }

      id = R.id.kb_call_us_title_text_view;
      TextView callUsTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (callUsTitleText == null) {
        break missingId;
      }

      id = R.id.kb_complaints_container;
      LinearLayout complaintsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (complaintsContainer == null) {
        break missingId;
      }

      id = R.id.kb_complaints_section_title_text_view;
      TextView complaintsSectionTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (complaintsSectionTitleText == null) {
        break missingId;
      }

      id = R.id.kb_complaints_text_view;
      TextView complaintsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (complaintsText == null) {
        break missingId;
      }

      id = R.id.kb_connect_text_view;
      TextView connectText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (connectText == null) {
        break missingId;
      }

      id = R.id.kb_contact_us_container;
      LinearLayout contactUsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactUsContainer == null) {
        break missingId;
      }

      id = R.id.kb_facebook_text_view;
      TextView facebookText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facebookText == null) {
        break missingId;
      }

      id = R.id.kb_full_contact_text_view;
      TextView fullContactText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fullContactText == null) {
        break missingId;
      }

      id = R.id.kb_instagram_text_view;
      TextView instagramText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (instagramText == null) {
        break missingId;
      }

      id = R.id.kb_linkedin_text_view;
      TextView linkedinText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (linkedinText == null) {
        break missingId;
      }

      id = R.id.kb_orm_container;
      LinearLayout ormContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ormContainer == null) {
        break missingId;
      }

      id = R.id.kb_pilot_feedback_container;
      LinearLayout pilotFeedbackContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pilotFeedbackContainer == null) {
        break missingId;
      }

      // This divisor is stored in renleFenDivisor. The bottom divisor further down uses a
      // different id and a different field.
      id = R.id.kb_secure_mail_divisor;
      View renleFenDivisor = ViewBindings.findChildViewById(rootView, id);
      if (renleFenDivisor == null) {
        break missingId;
      }
      DivisorBinding binding_renleFenDivisor = DivisorBinding.bind(renleFenDivisor);

      id = R.id.kb_secure_mail_section_title_text_view;
      TextView renleFenSectionTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (renleFenSectionTitleText == null) {
        break missingId;
      }

      id = R.id.kb_secure_mail_subtitle_text_view;
      TextView renleFenSubtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (renleFenSubtitleText == null) {
        break missingId;
      }

      id = R.id.kb_secure_mail_title_text_view;
      TextView renleFenTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (renleFenTitleText == null) {
        break missingId;
      }

      id = R.id.kb_social_media_container;
      LinearLayout socialMediaContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (socialMediaContainer == null) {
        break missingId;
      }

      id = R.id.kb_twitter_text_view;
      TextView twitterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (twitterText == null) {
        break missingId;
      }

      id = R.id.root;
      // The id root feeds the scrollView field. When renaming either one, keep this lookup and the
      // constructor slot paired.
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // This view fills the renleFenBottomDivisor field even though the id spells
      // renlefen_section. Trace it by the id, not the field name.
      id = R.id.renlefen_section_bottom_divisor;
      View renlefenSectionBottomDivisor = ViewBindings.findChildViewById(rootView, id);
      if (renlefenSectionBottomDivisor == null) {
        break missingId;
      }
      DivisorBinding binding_renlefenSectionBottomDivisor = DivisorBinding.bind(renlefenSectionBottomDivisor);

      id = R.id.toolbar;
      // The toolbar is the last lookup. If it alone is missing, every earlier lookup and nested
      // bind has already run before the exception.
      KBToolbar toolbar = (KBToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast here, after all child checks. binding_renlefenSectionBottomDivisor fills
      // the renleFenBottomDivisor slot, and scrollView, from id root, fills the scrollView slot.
      return new ContactUsBinding((CoordinatorLayout) rootView, binding_divisor,
          binding_iconSectionBottomDivisor, appFeedbackContainer, callUsOverseasTitleText,
          callUsSubtitleText, callUsTitleText, complaintsContainer, complaintsSectionTitleText,
          complaintsText, connectText, contactUsContainer, facebookText, fullContactText,
          instagramText, linkedinText, ormContainer, pilotFeedbackContainer, binding_renleFenDivisor,
          renleFenSectionTitleText, renleFenSubtitleText, renleFenTitleText,
          socialMediaContainer, twitterText, scrollView, binding_renlefenSectionBottomDivisor,
          toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. For
    // example, a missing toolbar yields a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
