package net.ralvotia.data;

import java.util.concurrent.atomic.AtomicBoolean;

import net.ralvotia.ServerTestCase;
import net.ralvotia.event.Event;
import net.ralvotia.message.Join;
import net.ralvotia.message.Message;

import org.junit.Test;

public class DataServiceTest extends ServerTestCase {

  @Test public void aStatusAcknowledgesTheJoinOfTheSavedPlayerId() throws Exception {
    configuration().setPlayerId(register("ann"));
    configuration().setPlayerName("ann");
    DataService dataService = app().getDataService();
    AtomicBoolean acknowledged = new AtomicBoolean();
    dataService.addDataReceiveListener(new DataService.Listener() {
      @Override public void successReceiving(Event event) {}

      @Override public void errorReceiving(Throwable t) {}

      @Override public void allAcknowledged() {
        acknowledged.set(true);
      }

      @Override public void justConnected() {}
    });
    dataService.start();
    waitFor(connected::get);

    dataService.send(new Message(new Join(configuration().getPlayerId(), "food")),
        new DataService.Callback<Void>() {
          @Override public void success(Void result) {}

          @Override public void error(Throwable t) {}
        });
    waitFor(acknowledged::get);
    dataService.stop();
  }
}
