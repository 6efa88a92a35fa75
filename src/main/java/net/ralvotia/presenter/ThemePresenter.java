/*
 * Lets the player pick a theme before entering a game. Once the data service connects, the
 * listener requests the theme list and shows it when a themes event arrives; choosing a theme
 * stores it and its color in configuration, where the game screen reads the theme for its join.
 */
package net.ralvotia.presenter;

import net.ralvotia.config.Configuration;
import net.ralvotia.data.DataService;
import net.ralvotia.event.Event;
import net.ralvotia.message.Message;
import net.ralvotia.message.Themes;
import net.ralvotia.view.ThemeView;

public class ThemePresenter {
    private ThemeView view;
    private final Configuration configuration;
    private final DataService dataService;
    private DataService.Listener dataReceiveListener;

    public ThemePresenter(ThemeView view, Configuration configuration,
                          DataService dataService){
        this.view = view;
        this.configuration = configuration;
        this.dataService = dataService;
    }

    public void onCreate(){
        // An empty stored name, as left after the game screen clears it, means no registered
        // player, so login opens instead.
        if (configuration.getPlayerName().equals("")){
            view.openLoginActivity();
        }
    }

    public void onResume(){
        // A new listener is built on every resume, and onPause removes that same instance.
        dataReceiveListener = new DataService.Listener(){
            @Override
            public void justConnected() {
               requestThemes();
            }

            @Override
            public void successReceiving(Event event) {
                handleEvent(event);
            }

            @Override
            public void errorReceiving(Throwable e) {
                view.showErrorReceivingThemes(e);
            }

            @Override
            public void allAcknowledged() {}
        };
        dataService.addDataReceiveListener(dataReceiveListener);
        dataService.start();
    }

    public void onPause(){
        // Only the listener is detached; the data service is not stopped here.
        dataService.removeDataReceiveListener(dataReceiveListener);
    }

    private void requestThemes(){
        dataService.send(new Message(new Themes()), new DataService.Callback<Void>() {
            @Override
            public void success(Void result) {

            }

            @Override
            public void error(Throwable e) {
                view.showErrorGettingThemes(e);
            }
        });
    }

    private void handleEvent(Event event){
        // Events other than a themes reply are ignored.
        if (event.themes != null){
            view.showThemes(event.themes.getThemes());
        }
    }

    public void themeSelected(String theme, int color){
        configuration.setTheme(theme);
        configuration.setColor(color);
        view.openGameActivity();
    }
}
