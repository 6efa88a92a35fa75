/*
 * Holds one text submission as five optional strings read and written through getters and setters,
 * and toString lists all of them.
 */
package net.ralvotia.event;

/**
 * User's action when sending text
 */
public class SendTextEvent {
    /**
     * No constructor is declared, so each field starts as null until its setter is called.
     */
    private String title;
    private String player;
    private String sent;
    private String currentText;
    private String wrong;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getSent() {
        return sent;
    }

    public void setSent(String sent) {
        this.sent = sent;
    }

    public String getCurrentText() {
        return currentText;
    }

    public void setCurrentText(String currentText) {
        this.currentText = currentText;
    }

    public String getWrong() {
        return wrong;
    }

    public void setWrong(String wrong) {
        this.wrong = wrong;
    }

    @Override
    public String toString() {
        // Fields are appended in declaration order and unset ones show as null, so after only
        // setTitle("T") the result is SendText{title=T, player=null, sent=null, currentText=null,
        // wrong=null}.
        StringBuffer buf = new StringBuffer("SendText{");
        buf.append("title=").append(title);
        buf.append(", player=").append(player);
        buf.append(", sent=").append(sent);
        buf.append(", currentText=").append(currentText);
        buf.append(", wrong=").append(wrong);
        buf.append("}");
        return buf.toString();
    }
}
