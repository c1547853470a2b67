/*
 * Gson-serialised body for sending a message: subject, content, a MessageType value and the thread
 * ID it belongs to, tagged by @ApiName as "SendMessageRequest".
 */
package app.base;

import com.google.gson.annotations.SerializedName;

import api.model.ApiName;

import nz.co.sytevio.mobile.infrastructure.data.model.renleFen.MessageType;

@ApiName(name = "SendMessageRequest")
public class SendMessageRequest {

    @SerializedName("Subject")
    public String subject;

    @SerializedName("Content")
    public String content;

    @SerializedName("MessageType")
    public MessageType messageType;

    @SerializedName("ThreadID")
    public String threadId;
}
