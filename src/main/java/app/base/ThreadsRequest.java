/*
 * Gson-serialised paging request for message threads, giving the page number and the maximum
 * number of messages.
 */
package app.base;

import com.google.gson.annotations.SerializedName;

import api.model.ApiName;

@ApiName(name = "RenleFenThreadsRequest")
public class ThreadsRequest {

    @SerializedName("MaximumMessages")
    public int maximumMessages;

    @SerializedName("PageNumber")
    public int pageNumber;
}
