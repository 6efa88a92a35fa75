/*
 * Wraps one message as a set of optional event fields, and toString shows a single one of them.
 */
package net.ralvotia.event;

/**
 * Message holding one of the event types
 */
public class Event {
    public SendTextEvent sendText;
    public StatusEvent status;
    public ThemesEvent themes;
    public LeaveRoomEvent leaveRoom;
    public RegisterEvent register;
    public WinEvent win;

    @Override
    public String toString() {
        // Checks run in the order sendText, status, themes, leaveRoom, register, win and stop at
        // the first non-null field, so any later ones are left out; with none set the result is
        // Event{}.
        StringBuffer buf = new StringBuffer("Event{");
        if (sendText != null) {
            buf.append(sendText);
        } else if (status != null) {
            buf.append(status);
        } else if (themes != null) {
            buf.append(themes);
        } else if (leaveRoom != null) {
            buf.append(leaveRoom);
        } else if (register != null) {
            buf.append(register);
        } else if (win != null) {
            buf.append(win);
        }
        buf.append("}");
        return buf.toString();
    }
}
