/*
 * Pairs a queued Message with the callback run on each send attempt and the Date it was queued,
 * which MessageQueue compares with the current time to decide when the message is old.
 */
package net.ralvotia.data;

import java.util.Date;

import net.ralvotia.message.Message;

public class PendingMessage {
    private Message message;
    private DataService.Callback<Void> sendCallback;
    /**
     * Set when the message is queued; DataService's resend path does not change it, so an old
     * message stays old until it is removed.
     */
    private Date sendDate;

    public PendingMessage(Message message, DataService.Callback<Void> sendCallback, Date sendDate) {
        this.message = message;
        this.sendCallback = sendCallback;
        this.sendDate = sendDate;
    }

    public Message getMessage() {
        return message;
    }

    public DataService.Callback<Void> getSendCallback() {
        return sendCallback;
    }

    public void setSendCallback(DataService.Callback<Void> sendCallback) {
        this.sendCallback = sendCallback;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }
}
