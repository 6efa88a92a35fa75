/*
 * Tests DataService directly. One test runs against GameServer and checks that a join for a
 * registered player is acknowledged. The other runs against a bare ServerSocket on the same port.
 * It checks that the reader skips an empty line and a line that is not JSON, then still delivers
 * the next event. Each test starts and stops the app's service itself.
 */
package net.ralvotia.data;

import static org.junit.Assert.assertEquals;

import gameserver.GameServer;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import net.ralvotia.ServerTestCase;
import net.ralvotia.message.Join;
import net.ralvotia.message.Message;

import org.junit.Test;

public class DataServiceTest extends ServerTestCase {

  @Test public void aStatusAcknowledgesTheJoinOfTheSavedPlayerId() throws Exception {
    // The id must be one the server has registered for its status answer to acknowledge the join.
    configuration().setPlayerId(register("ann"));
    configuration().setPlayerName("ann");
    DataService dataService = app().getDataService();
    dataService.start();
    waitFor(connected::get);

    dataService.send(new Message(new Join(configuration().getPlayerId(), "food")),
        new DataService.Callback<Void>() {
          @Override public void success(Void result) {}

          @Override public void error(Throwable t) {}
        });
    // allAcknowledged fires once the server's status has matched the pending join.
    waitFor(acknowledged::get);
    dataService.stop();
  }

  @Test public void skipsBlankAndMalformedLinesAndReadsOn() throws Exception {
    server.stop();
    DataService dataService = app().getDataService();
    try (ServerSocket fake = new ServerSocket()) {
      // Reuse must be set before bind for it to take effect, so the port can be bound soon after
      // the server's socket closes.
      fake.setReuseAddress(true);
      // Makes accept give up after ten seconds instead of blocking the test.
      fake.setSoTimeout(10000);
      // The stand-in's port is free once its accept thread has woken from the close.
      waitFor(() -> {
        try {
          if (!fake.isBound()) {
            fake.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), GameServer.PORT));
          }
        } catch (IOException e) {
          // still held by the stand-in
        }
        return fake.isBound();
      });
      // Started only after the bind, so the service connects to this socket.
      dataService.start();
      try (Socket client = fake.accept()) {
        Writer writer = new OutputStreamWriter(client.getOutputStream(), "UTF-8");
        // Sends an empty line, a line with broken JSON, then one valid themes event. Only the last
        // should reach the listener.
        writer.write("\n{not json\n{\"themes\":{\"themes\":[\"food\"]}}\n");
        writer.flush();
        // The wait sits inside the try, so the connection stays open until the event has arrived.
        waitFor(() -> received.size() == 1);
      }
    }
    assertEquals(Arrays.asList("food"), received.get(0).themes.getThemes());
    dataService.stop();
  }
}
