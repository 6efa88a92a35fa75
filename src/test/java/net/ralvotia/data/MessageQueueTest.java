/*
 * Checks MessageQueue's bookkeeping. remove drops only the first queued message equal to the given
 * one, by Message equality. hasOldMessage turns true once an entry's send date is more than two
 * seconds back. hasOldMessage can also run on another thread while this one calls add, without
 * throwing.
 */
package net.ralvotia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import net.ralvotia.message.Message;
import net.ralvotia.message.SendText;
import net.ralvotia.message.Themes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageQueueTest {
  private final MessageQueue queue = new MessageQueue();

  @Test public void removesOnlyTheFirstEqualEntry() {
    queue.add(new Message(new SendText("id-1", "a")), null);
    queue.add(new Message(new Themes()), null);
    queue.add(new Message(new SendText("id-1", "a")), null);

    // Trace: the queue holds [a, Themes, a]. Removing a leaves [Themes, a], with order kept. The
    // message from id-2 matches nothing. Then removing a and Themes empties the queue.
    queue.remove(new Message(new SendText("id-1", "a")));
    assertEquals(2, queue.getPending().size());
    assertEquals(new Message(new Themes()), queue.getPending().get(0).getMessage());
    queue.remove(new Message(new SendText("id-2", "a")));
    assertEquals(2, queue.getPending().size());
    queue.remove(new Message(new SendText("id-1", "a")));
    queue.remove(new Message(new Themes()));
    assertTrue(queue.isEmpty());
  }

  @Test public void anEntryIsOldAfterMoreThanTwoSeconds() {
    queue.add(new Message(new Themes()), null);
    assertFalse(queue.hasOldMessage());
    PendingMessage pending = queue.getPending().get(0);
    // 1900 ms back is still within the limit, and 2100 ms is past it.
    pending.setSendDate(new Date(System.currentTimeMillis() - 1900));
    assertFalse(queue.hasOldMessage());
    pending.setSendDate(new Date(System.currentTimeMillis() - 2100));
    assertTrue(queue.hasOldMessage());
  }

  @Test public void theTimerChecksForOldEntriesWhileTheUiQueuesNewOnes() throws Exception {
    AtomicReference<RuntimeException> thrown = new AtomicReference<>();
    // Calls hasOldMessage repeatedly until interrupted, and keeps any RuntimeException so that the
    // test can fail on it.
    Thread timer = new Thread(() -> {
      try {
        while (!Thread.currentThread().isInterrupted()) {
          queue.hasOldMessage();
        }
      } catch (RuntimeException e) {
        thrown.set(e);
      }
    });
    timer.start();
    // 5000 adds give the two threads many chances to overlap.
    for (int i = 0; i < 5000; i++) {
      queue.add(new Message(new Themes()), null);
    }
    timer.interrupt();
    // Joined before thrown is read, so the timer thread has finished and its last write is seen.
    timer.join();
    assertNull(thrown.get());
  }
}
