/*
 * Keeps a line-based JSON connection to the game server over a plain socket. start opens the
 * connection on a reader thread and starts a Timer that reconnects whenever a queued message has
 * waited too long. Each send writes one Gson-encoded Message plus a newline from a new thread;
 * with retry, it first records the message in a MessageQueue. Acknowledgements read back are
 * matched against that queue and removed, and on each reconnect every message still pending is
 * sent again without being queued twice. Results reach Listener objects and per-send Callbacks
 * through the Handler, while the socket, writer and queue are shared by the reader, sender and
 * timer threads.
 */
package net.ralvotia.data;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.ralvotia.config.Configuration;
import net.ralvotia.constants.Constants;
import net.ralvotia.event.Event;
import net.ralvotia.log.Log;
import net.ralvotia.message.Join;
import net.ralvotia.message.LeaveRoom;
import net.ralvotia.message.Message;
import net.ralvotia.message.Register;
import net.ralvotia.message.SendText;
import net.ralvotia.message.Themes;

public class DataService {
    /**
     * This is the period of the stale-message check. With MessageQueue's 2000 ms age limit, an
     * unacknowledged message is caught by a check roughly 2 to 4 seconds after it was queued.
     */
    public static final int CHECK_OLD_MESSAGES_MILLIS = 2000;
    private Socket socket;
    private Thread readThread;
    private MessageQueue messageQueue;
    private final Handler handler;
    private Configuration config;
    /**
     * The reader thread sets this once connected, and sender threads read it; it is null before
     * the first connection.
     */
    private BufferedWriter writer;
    private final Gson gson;
    private Timer timer;
    private List<Listener> receiveListeners;

    public DataService(Configuration config) {
        this.config = config;
        // Handler() binds to the calling thread's Looper, so the constructor must run on a thread
        // that has one, such as the main thread.
        handler = new Handler();
        gson = new Gson();
        messageQueue = new MessageQueue();
        timer = new Timer();
        receiveListeners = new ArrayList<>();
    }

    private void connect() {
        Log.info("connect");
        readThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.info("Thread.run start: " + toString());
                    // A new Socket is made on each connect; the previous one is closed by
                    // disconnect, which the timer calls before reconnecting.
                    socket = new Socket();
                    socket.setKeepAlive(false);
                    // Waits at most 3000 ms to connect; a timeout is an IOException but not a
                    // SocketException, so it reaches errorReceiving.
                    socket.connect(new InetSocketAddress(Constants.HOST, Constants.PORT), 3000);
                    writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
                    BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    Log.info("Thread.run socket connected: " + toString());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (Listener listener : receiveListeners) {
                                listener.justConnected();
                            }
                            // Runs after writer has been set, so doSend writes the resent messages
                            // instead of skipping them.
                            resendUnacknowledged();
                        }
                    });
                    while (true) {
                        final String line = reader.readLine();
                        // readLine returns null when the server closes the stream, which ends the
                        // thread without calling any listener.
                        if (line == null) {
                            break;
                        }
                        processReceivedLine(line);
                    }
                } catch (final IOException e) {
                    // A SocketException with the message "Already connected" or "Socket closed",
                    // as when disconnect closes the socket under a blocked read, is not passed to
                    // listeners; any other IOException is.
                    if (!(e instanceof SocketException) ||
                            !"Already connected".equals(e.getMessage()) &&
                                    !"Socket closed".equals(e.getMessage())) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (Listener listener : receiveListeners) {
                                    listener.errorReceiving(e);
                                }
                            }
                        });
                    }
                }
            }
        });
        readThread.start();
    }

    private void resendUnacknowledged() {
        // getPending returns a copy, so the queue can change during the loop. Sending with retry
        // false keeps each message from being added again, and because its original date is kept,
        // it can still count as old.
        for (PendingMessage pendingMessage : messageQueue.getPending()) {
            send(pendingMessage.getMessage(), false, pendingMessage.getSendCallback());
        }
    }

    private void processReceivedLine(final String line) {
        // Parsing happens on the reader thread, while queue changes and listener calls are posted
        // to the handler. A line that is not JSON is skipped, and a blank one parses to null.
        final Event event;
        try {
            event = gson.fromJson(line, Event.class);
        } catch (JsonParseException e) {
            Log.error("Skipping a line that is not JSON: " + line, e);
            return;
        }
        if (event == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Remove the message from the queue, so it is not resend when reconnected
                if (event.sendText != null) {
                    // An acknowledgement is matched by rebuilding the message that would have been
                    // sent and comparing with equals. A status event matches a Join carrying the
                    // currently saved player id, as GamePresenter sends it.
                    messageQueue.remove(new Message(new SendText(config.getPlayerId(),
                            event.sendText.getSent())));
                } else if (event.status != null) {
                    messageQueue.remove(new Message(new Join(config.getPlayerId())));
                } else if (event.themes != null) {
                    // Themes and LeaveRoom are built without arguments, so any such event removes
                    // the first equal queued message.
                    messageQueue.remove(new Message(new Themes()));
                } else if (event.leaveRoom != null) {
                    messageQueue.remove(new Message(new LeaveRoom()));
                } else if (event.register != null) {
                    messageQueue.remove(new Message(new Register(event.register.getName())));
                }
                // successReceiving goes to every listener. allAcknowledged goes to each listener
                // in turn whenever the queue is empty at that point, including when it was already
                // empty before this event.
                for (Listener listener : receiveListeners) {
                    Log.info("ack: event=" + event);
                    listener.successReceiving(event);
                    if (messageQueue.isEmpty()) {
                        listener.allAcknowledged();
                    }
                }
            }
        });
    }

    private void disconnect() {
        Log.info("disconnect");
        try {
            if (socket != null) {
                // Closing makes the reader thread's blocked readLine throw, which ends that
                // thread.
                socket.close();
            }
        } catch (IOException e) {
            Log.error("Error disconnecting", e);
        }
    }

    public void start() {
        connect();
        scheduleCheckOldTimer();
    }

    private void scheduleCheckOldTimer() {
        // Replaces the Timer, cancelling the previous one so its thread does not linger, with one
        // whose first check comes 2000 ms in and repeats every 2000 ms, on the timer's own thread.
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread, so the close and the start of the new reader thread
                // happen there.
                if (messageQueue.hasOldMessage()) {
                    disconnect();
                    connect();
                }
            }
        }, CHECK_OLD_MESSAGES_MILLIS, CHECK_OLD_MESSAGES_MILLIS);
    }

    public void stop() {
        disconnect();
        // Clearing drops the pending messages without calling their callbacks.
        messageQueue.clear();
        timer.cancel();
    }

    public void send(final Message msg, final Callback<Void> sendCallback) {
        // Queues the message for resending by default.
        send(msg, true, sendCallback);
    }

    public void send(final Message msg, boolean retry, final Callback<Void> sendCallback) {
        if (retry) {
            messageQueue.add(msg, sendCallback);
        }
        // Each send gets its own thread, so the socket write never runs on the caller's thread.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        doSend(msg, sendCallback);
                    }
                }
        ).start();
    }

    private void doSend(final Message msg, final Callback<Void> sendCallback) {
        try {
            // Writer is null until the socket has connected
            if (writer != null) {
                String data = gson.toJson(msg);
                // Locks on this DataService so lines from concurrent sender threads are not
                // interleaved.
                synchronized (this) {
                    writer.write(data + "\n");
                    writer.flush();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // sendCallback must not be null, because it is called without a check.
                        sendCallback.success(null);
                    }
                });
            }
        } catch (final IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A failed write still reports allAcknowledged when the queue holds nothing,
                    // before the callback hears the error.
                    if (messageQueue.isEmpty()) {
                        for (Listener listener : receiveListeners) {
                            listener.allAcknowledged();
                        }
                    }
                    sendCallback.error(e);
                }
            });
        }
    }

    public void addDataReceiveListener(Listener listener) {
        // Listeners sit in a plain list that is iterated on the handler thread, so adding and
        // removing belong on that thread too.
        receiveListeners.add(listener);
    }

    public void removeDataReceiveListener(Listener listener) {
        receiveListeners.remove(listener);
    }

    public interface Callback<T> {
        void success(T t);

        void error(Throwable t);
    }

    public interface Listener {
        void successReceiving(Event event);

        void errorReceiving(Throwable t);

        void allAcknowledged();

        void justConnected();
    }

}
