/*
 * Holds the error part of a server event; the fields have no setters, so they are filled by Gson
 * from the error object's code and msg keys, as the presenter tests do.
 */
package net.ralvotia.event;

/**
 * Error sent by the server inside an event: a code to act on and a text to show.
 */
public class EventError {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // Null fields are printed as the text null.
        StringBuffer buf = new StringBuffer("Error{");
        buf.append("code=").append(code);
        buf.append(", msg=").append(msg);
        buf.append("}");
        return buf.toString();
    }
}
