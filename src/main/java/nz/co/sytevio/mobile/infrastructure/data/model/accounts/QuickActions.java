/*
 * Gson-mapped quick action entry of an Account: an action type from DynamicAccountActionType with
 * its display label.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuickActions  implements Serializable {
    @SerializedName("ActionIdentifier")
    public DynamicAccountActionType actionIdentifier;

    @SerializedName("Label")
    public String label;

}
