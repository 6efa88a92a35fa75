/*
 * Base for tests that need a live GameServer. Before each test it starts the server and adds one
 * listener to the app's DataService, which copies what the service reports into the shared flags
 * and event list. After each test it stops the server. Subclasses drive the app, then call waitFor
 * to run the main looper until those flags or the views change. ask and register use their own
 * sockets on GameServer.PORT, bypassing DataService, to set up or check the server's state.
 */
package net.ralvotia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gameserver.GameServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import net.ralvotia.application.RalvoTiaApplication;
import net.ralvotia.config.Configuration;
import net.ralvotia.data.DataService;
import net.ralvotia.event.Event;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs each test against the stand-in game server, started in-process, and waits on its answers
 * by idling the main looper in a short bounded loop.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
  protected GameServer server;
  /**
   * What the app's DataService has told its listeners: connected, failed, all acknowledged, and the
   * events received.
   */
  protected final AtomicBoolean connected = new AtomicBoolean();
  protected final AtomicBoolean failed = new AtomicBoolean();
  protected final AtomicBoolean acknowledged = new AtomicBoolean();
  protected final List<Event> received = new ArrayList<>();

  @Before public void startServer() throws IOException {
    server = new GameServer();
    server.start();
    // Added before the test body runs, so the listener also sees events from a DataService that
    // the test starts later.
    app().getDataService().addDataReceiveListener(new DataService.Listener() {
      @Override public void successReceiving(Event event) {
        received.add(event);
      }

      @Override public void errorReceiving(Throwable t) {
        failed.set(true);
      }

      @Override public void allAcknowledged() {
        acknowledged.set(true);
      }

      @Override public void justConnected() {
        connected.set(true);
      }
    });
  }

  /**
   * Runs even when the test fails, so the port is released for the next test.
   */
  @After public void stopServer() throws IOException {
    server.stop();
  }

  protected static RalvoTiaApplication app() {
    return (RalvoTiaApplication) RuntimeEnvironment.getApplication();
  }

  protected static Configuration configuration() {
    return app().getConfiguration();
  }

  /** Idles the main looper until the condition holds, for at most ten seconds. */
  protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // Sets a deadline of 10000 ms. Each turn runs the callbacks posted to the main looper, then
    // sleeps 10 ms so that socket threads can make progress.
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    // Checks once more after the loop, so that a timeout fails the test instead of returning
    // quietly.
    assertTrue(condition.getAsBoolean());
  }

  /** Sends one message to the stand-in on a connection of its own and returns the first answer. */
  protected static JsonObject ask(String message) throws IOException {
    // A fresh connection each call, closed by the try block, so it never shares the app's
    // connection.
    try (Socket socket = new Socket("127.0.0.1", GameServer.PORT)) {
      Writer writer = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
      writer.write(message + "\n");
      writer.flush();
      BufferedReader reader =
          new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
      // Reads a single newline-terminated JSON object, the first line the server answers.
      return JsonParser.parseString(reader.readLine()).getAsJsonObject();
    }
  }

  /** Registers a player on the stand-in and returns the uuid it gave. */
  protected static String register(String name) throws IOException {
    // The name goes into the JSON unescaped, so it must not contain quotes or backslashes. For
    // example, register("ann") sends {"register":{"name":"ann"}} and returns register.uuid from
    // the answer.
    JsonObject register = ask("{\"register\":{\"name\":\"" + name + "\"}}").getAsJsonObject("register");
    return register.get("uuid").getAsString();
  }
}
