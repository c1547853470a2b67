/*
 * A Result of a string plus a separate message, built only through its two factories because both
 * constructors are private.
 */
package app.result;

public class MessageResult extends Result<String> {
    private String message;
    private MessageResult(String data, boolean success) {
        super(data, success);
    }

    /**
     * Sets success false and leaves data null, so only getMessage carries content.
     */
    public static MessageResult failure(String message){
        MessageResult res = new MessageResult(false);
        res.message = message;
        return res;
    }

    /**
     * Sets success true and stores both the data and the message.
     */
    public static MessageResult success(String data, String message){
        MessageResult res = new MessageResult(data, true);
        res.message = message;
        return res;
    }

    private MessageResult(boolean success) {
        super(success);
    }

    public String getMessage(){
        return message;
    }
}
