package net.ralvotia.data;

import net.ralvotia.ServerTestCase;
import net.ralvotia.message.Join;
import net.ralvotia.message.Message;

import org.junit.Test;

public class DataServiceTest extends ServerTestCase {

  @Test public void aStatusAcknowledgesTheJoinOfTheSavedPlayerId() throws Exception {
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
    waitFor(acknowledged::get);
    dataService.stop();
  }
}
