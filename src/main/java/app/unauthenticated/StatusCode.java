/*
 * Holds one int code, set by the constructor and read through getCode; nothing changes it
 * afterwards.
 */
package app.unauthenticated;

public class StatusCode {

    private int code;

    public StatusCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
