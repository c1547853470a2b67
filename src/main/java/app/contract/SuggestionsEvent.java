/*
 * Carries address suggestions from a suggest-addresses response as an ArrayList, plus a flag. The
 * list is passed to ValueEvent by reference.
 */
package app.contract;

import java.util.ArrayList;

import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.SuggestAddressesResponse;

public class SuggestionsEvent extends ValueEvent<ArrayList<SuggestAddressesResponse.SuggestionsDataModel>> {
    public SuggestionsEvent(ArrayList<SuggestAddressesResponse.SuggestionsDataModel> value, boolean flag) {
        super(value, flag);
    }
}
