package net.ralvotia.event;

/**
 * Event when player leaves room
 */
public class LeaveRoomEvent {
    /**
     * Carries no data; its presence in Event is the whole message.
     */
    public LeaveRoomEvent() {
    }

    @Override
    public String toString() {
        return "LeaveEvent{}";
    }
}
