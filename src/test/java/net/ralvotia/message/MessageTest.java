/*
 * Pins down Message equality as the tests show it. Equality is decided by the first non-null field
 * of the left-hand message, compared with the same field of the other message. Fields after it are
 * ignored, and themes is checked before leaveRoom.
 */
package net.ralvotia.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class MessageTest {

  @Test public void equalityIsDecidedByTheFirstNonNullField() {
    // Two Joins from the same player are equal whatever their themes.
    assertEquals(new Message(new Join("id-1", "food")), new Message(new Join("id-1", "animals")));
    assertNotEquals(new Message(new Join("id-1")), new Message(new Join("id-2")));
    assertEquals(new Message(new SendText("id-1", "a")), new Message(new SendText("id-1", "a")));
    assertNotEquals(new Message(new SendText("id-1", "a")), new Message(new SendText("id-1", "b")));
    assertNotEquals(new Message(new Register("ann")), new Message(new Themes()));

    Message both = new Message(new Themes());
    both.leaveRoom = new LeaveRoom();
    // both has themes set first, so its leaveRoom is ignored and it equals a themes-only message.
    assertEquals(both, new Message(new Themes()));
    assertNotEquals(new Message(new Themes()), new Message(new LeaveRoom()));
    // Here the left side has only leaveRoom, so the comparison is on leaveRoom and both matches.
    assertEquals(new Message(new LeaveRoom()), both);
    // A message with no field set equals nothing, not even another empty one.
    assertNotEquals(new Message((Themes) null), new Message((Themes) null));
  }
}
