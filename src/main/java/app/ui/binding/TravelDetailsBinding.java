/*
 * Gives typed access to the travel details form: trip name and overseas contact fields with their
 * titles and input layouts, start and end date rows, a list, a scrolling main container, a footer,
 * a progress indicator, an error section and a set of divisors, all beneath a
 * DrawShadowFrameLayout root. Only bind is provided, so callers pass a view inflated elsewhere.
 * bind finds twenty-one children in a fixed order, wraps the divisors, the two date rows and the
 * error section in their own bindings, and passes them all to the private constructor. The first
 * missing child aborts binding with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.ui.widgets.DrawShadowFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TravelDetailsBinding implements ViewBinding {
    @NonNull
    private final DrawShadowFrameLayout rootView;

    /**
     * Divisor fields hold DivisorBinding wrappers, seven in all, each built from its own child
     * view.
     */
    @NonNull
    public final DivisorBinding countriesDivisor;

    /**
     * The start and end date rows share DateRowBinding, so their inner views have the same field
     * names and are told apart only by which of the two bindings is used.
     */
    @NonNull
    public final DateRowBinding endDateRow;

    @NonNull
    public final RecyclerView defaultRecyclerView;

    @NonNull
    public final ConnectionErrorBinding errorContainer;

    @NonNull
    public final NestedScrollView mainContainer;

    /**
     * This edit text and contactDetailsLayout are found under the kb_overseas_contact_details ids,
     * so they belong to the overseas contact section even though the field names drop that word.
     */
    @NonNull
    public final TextInputEditText contactDetailsEditText;

    @NonNull
    public final TextInputLayout contactDetailsLayout;

    @NonNull
    public final TextView overseasTravelFooter;

    @NonNull
    public final CircularProgressIndicator progressBar;

    /**
     * The edit text and its TextInputLayout are separate fields: text is read from
     * tripNameEditText, while the TextInputLayout carries the hint and error display.
     */
    @NonNull
    public final TextInputEditText tripNameEditText;

    @NonNull
    public final TextInputLayout tripNameLayout;

    @NonNull
    public final DivisorBinding overseasContactDetailHeaderDivisor;

    @NonNull
    public final DivisorBinding overseasContactDetailsDivisor;

    @NonNull
    public final TextView overseasContactDetailsTitle;

    @NonNull
    public final DateRowBinding startDateRow;

    @NonNull
    public final DivisorBinding travelDatesDivisor;

    @NonNull
    public final TextView travelDatesTitle;

    @NonNull
    public final DivisorBinding tripDateHeaderDivisor;

    @NonNull
    public final DivisorBinding tripHeaderDivisor;

    @NonNull
    public final DivisorBinding tripNameDivisor;

    @NonNull
    public final TextView tripNameTitle;

    /**
     * Private and unchecked: bind must pass non-null arguments in the correct order, and with many
     * parameters of one type, such as seven DivisorBinding and four TextView, a swapped pair would
     * still compile.
     */
    private TravelDetailsBinding(@NonNull DrawShadowFrameLayout rootView,
            @NonNull DivisorBinding countriesDivisor, @NonNull DateRowBinding endDateRow,
            @NonNull RecyclerView defaultRecyclerView, @NonNull ConnectionErrorBinding errorContainer,
            @NonNull NestedScrollView mainContainer, @NonNull TextInputEditText contactDetailsEditText,
            @NonNull TextInputLayout contactDetailsLayout, @NonNull TextView overseasTravelFooter,
            @NonNull CircularProgressIndicator progressBar, @NonNull TextInputEditText tripNameEditText,
            @NonNull TextInputLayout tripNameLayout, @NonNull DivisorBinding overseasContactDetailHeaderDivisor,
            @NonNull DivisorBinding overseasContactDetailsDivisor,
            @NonNull TextView overseasContactDetailsTitle, @NonNull DateRowBinding startDateRow,
            @NonNull DivisorBinding travelDatesDivisor, @NonNull TextView travelDatesTitle,
            @NonNull DivisorBinding tripDateHeaderDivisor, @NonNull DivisorBinding tripHeaderDivisor,
            @NonNull DivisorBinding tripNameDivisor, @NonNull TextView tripNameTitle) {
        this.rootView = rootView;
        this.countriesDivisor = countriesDivisor;
        this.endDateRow = endDateRow;
        this.defaultRecyclerView = defaultRecyclerView;
        this.errorContainer = errorContainer;
        this.mainContainer = mainContainer;
        this.contactDetailsEditText = contactDetailsEditText;
        this.contactDetailsLayout = contactDetailsLayout;
        this.overseasTravelFooter = overseasTravelFooter;
        this.progressBar = progressBar;
        this.tripNameEditText = tripNameEditText;
        this.tripNameLayout = tripNameLayout;
        this.overseasContactDetailHeaderDivisor = overseasContactDetailHeaderDivisor;
        this.overseasContactDetailsDivisor = overseasContactDetailsDivisor;
        this.overseasContactDetailsTitle = overseasContactDetailsTitle;
        this.startDateRow = startDateRow;
        this.travelDatesDivisor = travelDatesDivisor;
        this.travelDatesTitle = travelDatesTitle;
        this.tripDateHeaderDivisor = tripDateHeaderDivisor;
        this.tripHeaderDivisor = tripHeaderDivisor;
        this.tripNameDivisor = tripNameDivisor;
        this.tripNameTitle = tripNameTitle;
    }

  /**
   * Returns the root typed as DrawShadowFrameLayout, the class bind cast it to.
   */
  @NonNull
  public DrawShadowFrameLayout getRoot() {
    return rootView;
  }

    /**
     * Expects the root of this travel details layout; a view lacking any of the ids ends in
     * NullPointerException, and a root that is not a DrawShadowFrameLayout fails the final cast.
     */
    public static TravelDetailsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Every lookup below sets id first, so a break leaves id on the view that was not found;
        // the single return at the end of the block is reached only when all twenty-one were
        // found.
        missingId: {
            id = R.id.countries_divisor;
            View countriesDivisor = ViewBindings.findChildViewById(rootView, id);
            if (countriesDivisor == null) {
                break missingId;
            }
            DivisorBinding bindcountriesDivisor = DivisorBinding.bind(countriesDivisor);

            // The date rows are fetched as plain Views and wrapped by DateRowBinding.bind, which
            // is called only after the null check.
            id = R.id.end_date_rl;
            View endDateRow = ViewBindings.findChildViewById(rootView, id);
            if (endDateRow == null) {
                break missingId;
            }
            DateRowBinding bindendDateRow = DateRowBinding.bind(endDateRow);

            // The list is found under kb_default_frag_recycler_view; nothing here sets an adapter
            // or layout manager, so any setup happens in the caller.
            id = R.id.kb_default_frag_recycler_view;
            RecyclerView defaultRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (defaultRecyclerView == null) {
                break missingId;
            }

            id = R.id.kb_error_container;
            View errorContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) {
                break missingId;
            }
            // The section found under kb_error_container is stored as errorContainer, so its inner
            // views are reached through ConnectionErrorBinding.
            ConnectionErrorBinding binderrorContainer = ConnectionErrorBinding.bind(errorContainer);

            id = R.id.kb_main_container;
            // mainContainer is a NestedScrollView found beneath the root; the root itself stays
            // the DrawShadowFrameLayout.
            NestedScrollView mainContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.kb_overseas_contact_details_edittext;
            TextInputEditText contactDetailsEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (contactDetailsEditText == null) {
                break missingId;
            }

            id = R.id.kb_overseas_contact_details_til;
            TextInputLayout contactDetailsLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (contactDetailsLayout == null) {
                break missingId;
            }

            id = R.id.kb_overseas_travel_footer;
            TextView overseasTravelFooter = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (overseasTravelFooter == null) {
                break missingId;
            }

            // Other screens use the same kb_progress_bar id, but the lookup is scoped to children
            // of rootView, so it finds this layout's own indicator.
            id = R.id.kb_progress_bar;
            CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.kb_trip_name_edittext;
            TextInputEditText tripNameEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (tripNameEditText == null) {
                break missingId;
            }

            id = R.id.kb_trip_name_til;
            TextInputLayout tripNameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (tripNameLayout == null) {
                break missingId;
            }

            // Two similarly named divisors follow, one under
            // overseas_contact_detail_header_divisor and one under
            // overseas_contact_details_divisor, and each maps to its own field.
            id = R.id.overseas_contact_detail_header_divisor;
            View overseasContactDetailHeaderDivisor = ViewBindings.findChildViewById(rootView, id);
            if (overseasContactDetailHeaderDivisor == null) {
                break missingId;
            }
            DivisorBinding bindoverseasContactDetailHeaderDivisor = DivisorBinding.bind(overseasContactDetailHeaderDivisor);

            id = R.id.overseas_contact_details_divisor;
            View overseasContactDetailsDivisor = ViewBindings.findChildViewById(rootView, id);
            if (overseasContactDetailsDivisor == null) {
                break missingId;
            }
            DivisorBinding bindoverseasContactDetailsDivisor = DivisorBinding.bind(overseasContactDetailsDivisor);

            id = R.id.overseas_contact_details_title_text_view;
            TextView overseasContactDetailsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (overseasContactDetailsTitle == null) {
                break missingId;
            }

            // The start row is looked up after the end row and the overseas fields, so when both
            // date rows are missing the message names end_date_rl.
            id = R.id.start_date_rl;
            View startDateRow = ViewBindings.findChildViewById(rootView, id);
            if (startDateRow == null) {
                break missingId;
            }
            DateRowBinding bindstartDateRow = DateRowBinding.bind(startDateRow);

            id = R.id.travel_dates_divisor;
            View travelDatesDivisor = ViewBindings.findChildViewById(rootView, id);
            if (travelDatesDivisor == null) {
                break missingId;
            }
            DivisorBinding bindtravelDatesDivisor = DivisorBinding.bind(travelDatesDivisor);

            id = R.id.travel_dates_title_text_view;
            TextView travelDatesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (travelDatesTitle == null) {
                break missingId;
            }

            id = R.id.trip_date_header_divisor;
            View tripDateHeaderDivisor = ViewBindings.findChildViewById(rootView, id);
            if (tripDateHeaderDivisor == null) {
                break missingId;
            }
            DivisorBinding bindtripDateHeaderDivisor = DivisorBinding.bind(tripDateHeaderDivisor);

            id = R.id.trip_header_divisor;
            View tripHeaderDivisor = ViewBindings.findChildViewById(rootView, id);
            if (tripHeaderDivisor == null) {
                break missingId;
            }
            DivisorBinding bindtripHeaderDivisor = DivisorBinding.bind(tripHeaderDivisor);

            id = R.id.trip_name_divisor;
            View tripNameDivisor = ViewBindings.findChildViewById(rootView, id);
            if (tripNameDivisor == null) {
                break missingId;
            }
            DivisorBinding bindtripNameDivisor = DivisorBinding.bind(tripNameDivisor);

            id = R.id.trip_name_title_text_view;
            TextView tripNameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tripNameTitle == null) {
                break missingId;
            }

            // All wrappers built above are passed in place of the raw views they were made from;
            // the root is cast, not searched for.
            return new TravelDetailsBinding((DrawShadowFrameLayout) rootView, bindcountriesDivisor,
                    bindendDateRow, defaultRecyclerView, binderrorContainer, mainContainer,
                    contactDetailsEditText, contactDetailsLayout, overseasTravelFooter, progressBar,
                    tripNameEditText, tripNameLayout, bindoverseasContactDetailHeaderDivisor,
                    bindoverseasContactDetailsDivisor, overseasContactDetailsTitle, bindstartDateRow,
                    bindtravelDatesDivisor, travelDatesTitle, bindtripDateHeaderDivisor,
                    bindtripHeaderDivisor, bindtripNameDivisor, tripNameTitle);
        }
        // Example: if only trip_name_title_text_view is absent, all twenty earlier lookups
        // succeed, id holds that last id, and the message ends with
        // package:id/trip_name_title_text_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
