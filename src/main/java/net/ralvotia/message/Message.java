/*
 * Envelope holding one request payload: each constructor sets one field and leaves the rest null.
 * Both equals and toString look only at the first non-null field, in the order sendText, join,
 * themes, leaveRoom, register.
 */
package net.ralvotia.message;

public class Message {
    public SendText sendText;
    public Join join;
    public Themes themes;
    public LeaveRoom leaveRoom;
    public Register register;

    public Message(SendText sendText){
        this.sendText = sendText;
    }

    public Message(Join join){
        this.join = join;
    }

    public Message(Themes themes){
        this.themes = themes;
    }

    public Message(Register register){
        this.register = register;
    }

    public Message(LeaveRoom leaveRoom){
        this.leaveRoom = leaveRoom;
    }

    @Override
    public boolean equals(Object o){
        // Stays false when this has no payload or when other lacks the same payload kind; e.g. a
        // Join message compared with a Themes message returns false without comparing contents.
        boolean result = false;
        Message other = (Message)o;
        if (sendText != null) {
            if (other.sendText != null) {
                result = other.sendText.equals(sendText);
            }
        } else if (join != null) {
            if (other.join != null) {
                result = other.join.equals(join);
            }
        } else if (themes != null) {
            if (other.themes != null) {
                result = other.themes.equals(themes);
            }
        } else if (leaveRoom != null){
            if (other.leaveRoom != null) {
                result = other.leaveRoom.equals(leaveRoom);
            }
        } else if (register != null){
            if (other.register != null) {
                result = other.register.equals(register);
            }
        }
        return result;
    }

    @Override
    public String toString(){
        // With no payload set the result is just "Message{}"; otherwise the payload's own toString
        // is nested, e.g. "Message{LeaveRoom{}}".
        StringBuffer buf = new StringBuffer("Message{");
        if (sendText != null) {
            buf.append(sendText.toString());
        } else if (join != null){
            buf.append(join.toString());
        } else if (themes != null){
            buf.append(themes.toString());
        } else if (leaveRoom != null){
            buf.append(leaveRoom.toString());
        } else if (register != null){
            buf.append(register.toString());
        }
        buf.append("}");
        return buf.toString();
    }
}
