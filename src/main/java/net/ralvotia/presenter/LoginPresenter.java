/*
 * Registers a player name with the server and stores the resulting identity. saveButtonClicked
 * sends a Register message, and the reply arrives separately as an event through the listener
 * built in onCreate, which must run before onResume registers it. A successful reply saves the
 * name and uuid in configuration and moves on to the how-to-play screen.
 */
package net.ralvotia.presenter;

import net.ralvotia.config.Configuration;
import net.ralvotia.data.DataService;
import net.ralvotia.event.Event;
import net.ralvotia.event.EventError;
import net.ralvotia.log.Log;
import net.ralvotia.message.Message;
import net.ralvotia.message.Register;
import net.ralvotia.view.LoginView;

public class LoginPresenter {
    private final LoginView view;
    private final Configuration configuration;
    private DataService.Listener dataReceivedListener;
    private final DataService dataService;

    public LoginPresenter(LoginView view, Configuration configuration,
                          DataService dataService){
        this.view = view;
        this.configuration = configuration;
        this.dataService = dataService;
    }

    public void onCreate(){
        dataReceivedListener = new DataService.Listener(){
            @Override
            public void justConnected() {}

            @Override
            public void successReceiving(Event result) {
                // Events without a register part are ignored on this screen.
                if (result.register != null){
                    EventError error = result.register.getError();
                    if (error != null) {
                        // alreadyExists gets its own name-taken prompt; any other code shows the
                        // server's message.
                        if ("alreadyExists".equals(error.getCode())){
                            view.showNameNotAvailable();
                        } else {
                            view.showError(error.getMsg(), null);
                        }
                    } else {
                        // Both name and id are stored before navigating, because later screens
                        // read them from configuration; e.g. the theme screen sends the user back
                        // here when the name is empty.
                        configuration.setPlayerName(result.register.getName());
                        configuration.setPlayerId(result.register.getUuid());
                        view.openHowToPlayActivity();
                    }
                }
            }

            @Override
            public void errorReceiving(Throwable e) {
                Log.error("Error receiving data", e);
            }

            @Override
            public void allAcknowledged() {

            }
        };
    }

    public void onResume(){
        dataService.addDataReceiveListener(dataReceivedListener);
        dataService.start();
    }

    public void onPause(){
        dataService.removeDataReceiveListener(dataReceivedListener);
        dataService.stop();
    }

    public void saveButtonClicked(){
        String name = view.getPlayerName();
        // An empty name sends nothing and gives the user no feedback; the success callback is
        // empty because the outcome comes back as a register event.
        if (!"".equals(name)) {
            dataService.send(new Message(new Register(name)), false,
                    new DataService.Callback<Void>() {
                        @Override
                        public void success(Void result) {
                        }

                        @Override
                        public void error(Throwable e) {
                            view.showErrorRegisteringUser(e);
                        }
                    });
        }
    }
}
