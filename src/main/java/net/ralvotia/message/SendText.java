/*
 * Holds one text a player sent, and its equals lets a queued message be matched with the answer
 * about it.
 */
package net.ralvotia.message;

/**
 * A text (a letter or a whole guess) sent by a player, identified by the player's id.
 */
public class SendText {
    private String player;
    private String text;

    public SendText(String player, String text){
        this.player = player;
        this.text = text;
    }

    /**
     * Equal when both the player and the text are, so an acknowledgement matches the text it
     * answers.
     */
    @Override
    public boolean equals(Object o){
        SendText other = (SendText)o;
        // MessageQueue relies on this when it removes the first queued match. In MessageQueueTest,
        // a message from id-2 with the same text "a" removes nothing.
        return other.player.equals(player) && other.text.equals(text);
    }

    @Override
    public String toString(){
        StringBuffer buf = new StringBuffer("SendText{");
        buf.append("player=");
        buf.append(player);
        buf.append(", text=");
        buf.append(text);
        buf.append("}");
        return buf.toString();
    }
}
