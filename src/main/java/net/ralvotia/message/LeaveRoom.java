/*
 * Payload with no fields; any two LeaveRoom instances are equal.
 */
package net.ralvotia.message;

public class LeaveRoom {
    @Override
    public boolean equals(Object o){
        return o instanceof LeaveRoom;
    }

    @Override
    public String toString(){
        return "LeaveRoom{}";
    }
}
