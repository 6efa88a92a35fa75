/*
 * Holds messages sent with retry, together with their callbacks and the time each was added, until
 * a matching acknowledgement removes them. DataService's timer asks whether any message has waited
 * longer than MESSAGE_OLD_MILLIS and reconnects if so.
 */
package net.ralvotia.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.ralvotia.log.Log;
import net.ralvotia.message.Message;

public class MessageQueue {
    public static final long MESSAGE_OLD_MILLIS = 2000;
    private List<PendingMessage> messages = new ArrayList<>();

    public synchronized void add(Message message, DataService.Callback<Void> sendCallback) {
        messages.add(new PendingMessage(message, sendCallback, new Date()));
    }

    public synchronized void remove(Message msgRemove) {
        Log.info("remove: msg=" + msgRemove);
        for (int i = 0; i < messages.size(); i++) {
            PendingMessage msg = messages.get(i);
            // Matching uses Message.equals and removes only the first match, so two identical
            // pending messages need two acknowledgements.
            if (msg.getMessage() != null && msg.getMessage().equals(msgRemove)) {
                Log.info("REMOVED: msg=" + msg);
                messages.remove(i);
                break;
            }
        }
    }

    public boolean isEmpty() {
        return messages.isEmpty();
    }

    public synchronized boolean hasOldMessage() {
        boolean hasOld = false;
        Date now = new Date();
        for (PendingMessage msg : messages) {
            // Example: a message added at 10000 ms is old once now passes 12000 ms; at exactly
            // 12000 ms it is not, because the test is strictly greater.
            if (now.getTime() - msg.getSendDate().getTime() > MESSAGE_OLD_MILLIS) {
                hasOld = true;
                break;
            }
        }
        return hasOld;
    }

    public List<PendingMessage> getPending() {
        // Returns a copy so the caller can iterate while other threads add or remove messages.
        return new ArrayList<>(messages);
    }

    public synchronized void clear() {
        messages.clear();
    }
}
