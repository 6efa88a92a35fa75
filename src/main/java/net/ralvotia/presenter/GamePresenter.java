/*
 * Drives the game screen: it relays user actions to the data service as Message objects and routes
 * incoming events to the view. onCreate must run before onResume, because onResume registers the
 * listener that onCreate builds, and onResume and onPause attach and detach that listener and
 * start and stop the service. Once connected, the listener sends a join with the stored player id
 * and theme, and progress shown by sendJoin or sendText is hidden when the service reports
 * everything acknowledged. Configuration is shared with other screens: leaving a room clears the
 * theme, and an unknown-user status clears id and name before opening login.
 */
package net.ralvotia.presenter;

import net.ralvotia.config.Configuration;
import net.ralvotia.data.DataService;
import net.ralvotia.event.Event;
import net.ralvotia.event.EventError;
import net.ralvotia.event.LeaveRoomEvent;
import net.ralvotia.event.SendTextEvent;
import net.ralvotia.event.StatusEvent;
import net.ralvotia.event.WinEvent;
import net.ralvotia.message.Join;
import net.ralvotia.message.LeaveRoom;
import net.ralvotia.message.Message;
import net.ralvotia.message.SendText;
import net.ralvotia.view.GameView;

public class GamePresenter {
    private final GameView view;
    private final Configuration configuration;
    private final DataService dataService;
    private DataService.Listener dataReceivedListener;
    private String previousText;

    public GamePresenter(GameView view, Configuration configuration, DataService dataService){
        this.view = view;
        this.configuration = configuration;
        this.dataService = dataService;
    }

    public void onCreate(){
        dataReceivedListener = new DataService.Listener(){
            @Override
            public void justConnected() {
                sendJoin();
            }

            @Override
            public void successReceiving(Event event) {
                handleReceivedData(event);
            }

            @Override
            public void errorReceiving(Throwable e) {}

            @Override
            public void allAcknowledged() {
                view.hideProgress();
            }
        };
    }

    public void exitRoomSelected(){
        view.showLeaveDialog();
    }

    public void exitRoomConfirmed(){
        // Success does nothing here; the theme screen is opened only when a leaveRoom event later
        // arrives through handleLeaveRoom.
        dataService.send(new Message(new LeaveRoom()),
                new DataService.Callback<Void>() {

                    @Override
                    public void success(Void result) {

                    }

                    @Override
                    public void error(Throwable e) {
                        view.showErrorLeavingRoom(e);
                    }
                });
    }

    public void onResume(){
        dataService.addDataReceiveListener(dataReceivedListener);
        dataService.start();
    }

    public void onPause(){
        dataService.removeDataReceiveListener(dataReceivedListener);
        dataService.stop();
    }

    /**
     * Only the first non-null field in the order sendText, status, leaveRoom, win is handled;
     * events with none of these are ignored.
     */
    private void handleReceivedData(Event event){
        if (event.sendText != null){
            handleSendText(event.sendText);
        } else if (event.status != null){
            handleStatus(event.status);
        } else if (event.leaveRoom != null){
            handleLeaveRoom(event.leaveRoom);
        } else if (event.win != null){
            handleWin(event.win);
        }
    }

    private void handleWin(WinEvent win){
        view.showWinDialog(win.getWinner(), win.getText(), win.getScores());

        //just played, so doesn't make sense re-sending previous text
        view.hideRecoverPrevious();
    }

    private void handleLeaveRoom(LeaveRoomEvent leave){
        configuration.setTheme("");
        view.openThemeActivity();
    }

    private void handleStatus(StatusEvent event){
        view.setCurrentText(event.getCurrentText());
        EventError error = event.getError();
        if (error != null) {
            // Any other error code is shown as a message, and the title is left unchanged whenever
            // an error is present.
            if ("userDoesntExist".equals(error.getCode())){
                //restart logging in so the server identifies the user
                configuration.setPlayerId("");
                configuration.setPlayerName("");
                view.openLoginActivity();
            } else {
                view.showError(error.getMsg(), null);
            }
        } else {
            // An empty title from the server keeps the current title.
            if (!"".equals(event.getTitle())) {
                view.setTitle(event.getTitle());
            }
        }
    }

    private void handleSendText(SendTextEvent event){
        view.setCurrentText(event.getCurrentText());
        // The action is shown only when both the acting player and the sent text are non-empty.
        if (!"".equals(event.getPlayer()) && !"".equals(event.getSent())) {
            view.showAction(event);
        }
    }

    private void sendJoin(){
        view.showProgress();
        Message msg = new Message(new Join(configuration.getPlayerId(),
                configuration.getTheme()));
        dataService.send(msg, false, new DataService.Callback<Void>() {
            @Override
            public void success(Void result) {
            }

            @Override
            public void error(Throwable e) {
                view.showErrorSendingStatus(e);
            }
        });
    }

    public void sendText(final String text){
        view.showProgress();
        Message msg = new Message(new SendText(configuration.getPlayerId(), text));
        dataService.send(msg, new DataService.Callback<Void>(){
            @Override
            public void success(Void result) {
                // The edit field is cleared only after a successful send of non-empty text, so a
                // failed send keeps what the user typed.
                if (!"".equals(text)){
                    view.setEditText("");
                }

                // Only texts longer than one character can be recovered; e.g. "ab" is stored and
                // offered, while "a" or "" resets previousText to "" and hides the option.
                if (text.length() > 1){
                    previousText = text;
                    view.showRecoverPrevious();
                } else {
                    previousText = "";
                    view.hideRecoverPrevious();
                }
            }

            @Override
            public void error(Throwable e) {
                view.showErrorSendingText(e);
            }
        });
    }

    public void recoverPreviousClicked(){
        // Only the initial null skips this; an empty previousText still passes and writes "" into
        // the edit field.
        if (previousText != null) {
            view.setEditText(previousText);
            view.hideRecoverPrevious();
            previousText = "";
        }
    }
}
