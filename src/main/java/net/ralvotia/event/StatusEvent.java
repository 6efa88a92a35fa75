/*
 * Holds a status message with a title, the current text and an optional error, each reached
 * through a getter and setter.
 */
package net.ralvotia.event;

/**
 * Event with current status
 */
public class StatusEvent {
    /**
     * All three fields start as null because no constructor sets them.
     */
    private String title;
    private String currentText;
    private EventError error;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCurrentText() {
        return currentText;
    }

    public void setCurrentText(String currentText) {
        this.currentText = currentText;
    }

    public EventError getError() {
        return error;
    }

    public void setError(EventError error) {
        this.error = error;
    }

    @Override
    public String toString() {
        // Prints each field by name, null when unset, with the error rendered through its own
        // toString.
        StringBuffer buf = new StringBuffer("Status{");
        buf.append("title=").append(title);
        buf.append(", currentText=").append(currentText);
        buf.append(", error=").append(error);
        buf.append("}");
        return buf.toString();
    }
}
