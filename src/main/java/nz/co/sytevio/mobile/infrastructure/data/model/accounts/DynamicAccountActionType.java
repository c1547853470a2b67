/*
 * Gson maps the JSON string ChooseFixedRate to CHOOSE_FIXED_RATE, the only action type.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts;

import com.google.gson.annotations.SerializedName;

public enum DynamicAccountActionType {
    @SerializedName("ChooseFixedRate") CHOOSE_FIXED_RATE,
}
