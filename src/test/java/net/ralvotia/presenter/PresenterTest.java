/*
 * Unit-tests LoginPresenter, ThemePresenter and GamePresenter with no server and no screens. One
 * dynamic proxy implements all three view interfaces and logs each call. RecordingDataService
 * keeps the sent messages and the listener a presenter adds, so receive can parse JSON into an
 * Event with Gson and hand it straight to that listener. Each test compares the exact call log, so
 * an extra or reordered view call fails it.
 */
package net.ralvotia.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ralvotia.application.RalvoTiaApplication;
import net.ralvotia.config.Configuration;
import net.ralvotia.data.DataService;
import net.ralvotia.event.Event;
import net.ralvotia.message.Message;
import net.ralvotia.view.GameView;
import net.ralvotia.view.LoginView;
import net.ralvotia.view.ThemeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The presenters' rules, driven through a view that records its calls and a DataService that
 * keeps what is sent instead of writing it.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterTest {
  private final Configuration config =
      ((RalvoTiaApplication) RuntimeEnvironment.getApplication()).getConfiguration();
  private final RecordingDataService dataService = new RecordingDataService(config);
  /** Each call on the view, as its name and arguments. */
  private final List<String> calls = new ArrayList<>();
  private final Object view = Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class<?>[] {LoginView.class, ThemeView.class, GameView.class}, (proxy, method, args) -> {
        // Returns an empty name and is not logged, so saveButtonClicked always sees an empty name.
        if (method.getName().equals("getPlayerName")) {
          return "";
        }
        calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
        // null serves the void methods; a view method returning a primitive would fail when the
        // null is unboxed.
        return null;
      });

  static class RecordingDataService extends DataService {
    final List<Message> sent = new ArrayList<>();
    Listener listener;

    RecordingDataService(Configuration config) {
      super(config);
    }

    /**
     * Does nothing, so no socket is opened.
     */
    @Override public void start() {}

    @Override public void stop() {}

    /**
     * Keeps only the latest listener, which is the one receive delivers to.
     */
    @Override public void addDataReceiveListener(Listener listener) {
      this.listener = listener;
    }

    /**
     * Records the message and never calls the callback, so a presenter sees neither success nor
     * error.
     */
    @Override public void send(Message msg, boolean retry, Callback<Void> sendCallback) {
      sent.add(msg);
    }
  }

  private void receive(String json) {
    dataService.listener.successReceiving(new Gson().fromJson(json, Event.class));
  }

  @Test public void loginSendsNothingForAnEmptyNameAndShowsRegisterErrorsByCode() {
    LoginPresenter presenter = new LoginPresenter((LoginView) view, config, dataService);
    presenter.onCreate();
    presenter.onResume();
    // An empty name sends nothing.
    presenter.saveButtonClicked();
    assertTrue(dataService.sent.isEmpty());

    receive("{\"register\":{\"name\":\"ann\",\"error\":{\"code\":\"alreadyExists\",\"msg\":\"taken\"}}}");
    receive("{\"register\":{\"name\":\"ann\",\"error\":{\"code\":\"banned\",\"msg\":\"not allowed\"}}}");
    receive("{\"themes\":{\"themes\":[\"food\"]}}");
    // alreadyExists maps to showNameNotAvailable, and any other code shows its msg with a null
    // second argument. The login presenter ignores the themes event.
    assertEquals(Arrays.asList("showNameNotAvailable", "showError[not allowed, null]"), calls);
    // No player id is saved from an answer that carries an error.
    assertEquals("", config.getPlayerId());
  }

  @Test public void themesRouteAnEmptyPlayerNameToLogin() {
    config.setPlayerId("id-1");
    new ThemePresenter((ThemeView) view, config, dataService).onCreate();
    // With an id but no name, the theme presenter sends the player to login.
    assertEquals(Arrays.asList("openLoginActivity"), calls);

    calls.clear();
    config.setPlayerName("ann");
    new ThemePresenter((ThemeView) view, config, dataService).onCreate();
    // With both an id and a name, it makes no view call.
    assertTrue(calls.isEmpty());
  }

  @Test public void gameHandlesStatusAndSendTextByTheirFields() {
    GamePresenter presenter = new GamePresenter((GameView) view, config, dataService);
    presenter.onCreate();
    presenter.onResume();
    // With nothing sent yet, this produces no view call and no message.
    presenter.recoverPreviousClicked();
    receive("{\"status\":{\"title\":\"\",\"currentText\":\"__\"}}");
    receive("{\"status\":{\"currentText\":\"__\",\"error\":{\"code\":\"full\",\"msg\":\"room full\"}}}");
    receive("{\"sendText\":{\"player\":\"\",\"sent\":\"a\",\"currentText\":\"a_\"}}");
    receive("{\"sendText\":{\"player\":\"ann\",\"sent\":\"\",\"currentText\":\"a_\"}}");
    // An empty title still sets the text, and an erroring status sets the text before showing its
    // msg. A sendText with an empty player or an empty sent text only updates the current text.
    assertEquals(Arrays.asList("setCurrentText[__]", "setCurrentText[__]", "showError[room full, null]",
        "setCurrentText[a_]", "setCurrentText[a_]"), calls);
    assertTrue(dataService.sent.isEmpty());
  }
}
