/*
 * Stand-in for the game server, which is outside this project. A small TCP server on
 * 127.0.0.1:5000 speaking the app's wire format, one JSON object a line. Its players and rooms live
 * in memory: a new instance is a server that restarted, stop() and start() on the same instance a
 * server that was out of reach for a while. Each room plays its theme's texts in turn.
 */
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GameServer {
    public static final int PORT = 5000;
    public static final Map<String, List<String>> THEMES = new LinkedHashMap<>();

    static {
        THEMES.put("animals", Arrays.asList("brown bear", "zebra", "sea horse"));
        THEMES.put("cities", Arrays.asList("paris", "buenos aires", "tokyo"));
        THEMES.put("food", Arrays.asList("apple pie", "bread", "green salad"));
    }

    private final Map<String, String> names = new HashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    private final List<Connection> connections = new ArrayList<>();
    private ServerSocket serverSocket;

    public static void main(String[] args) throws IOException {
        new GameServer().start();
        System.out.println("Game server stand-in listening on 127.0.0.1:" + PORT);
    }

    public synchronized void start() throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        final ServerSocket listening = serverSocket;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Connection connection = new Connection(listening.accept());
                        synchronized (GameServer.this) {
                            connections.add(connection);
                        }
                        connection.start();
                    }
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "game-server").start();
    }

    /**
     * Closes the listening socket and every connection; players and rooms are kept.
     */
    public synchronized void stop() throws IOException {
        serverSocket.close();
        for (Connection connection : new ArrayList<>(connections)) {
            connection.close();
        }
    }

    private synchronized void handle(Connection from, String line) {
        JsonObject message = JsonParser.parseString(line).getAsJsonObject();
        if (message.has("register")) {
            register(from, message.getAsJsonObject("register").get("name").getAsString());
        } else if (message.has("themes")) {
            JsonObject themes = new JsonObject();
            themes.add("themes", toArray(THEMES.keySet()));
            from.send(event("themes", themes));
        } else if (message.has("join")) {
            JsonObject join = message.getAsJsonObject("join");
            join(from, join.get("player").getAsString(), join.get("theme").getAsString());
        } else if (message.has("sendText")) {
            JsonObject sendText = message.getAsJsonObject("sendText");
            sendText(from, sendText.get("player").getAsString(), sendText.get("text").getAsString());
        } else if (message.has("leaveRoom")) {
            leave(from);
            from.send(event("leaveRoom", new JsonObject()));
        }
    }

    private void register(Connection from, String name) {
        JsonObject register = new JsonObject();
        register.addProperty("name", name);
        if (names.containsValue(name)) {
            register.add("error", error("alreadyExists", "The name " + name + " is taken"));
        } else {
            String uuid = UUID.randomUUID().toString();
            names.put(uuid, name);
            register.addProperty("uuid", uuid);
        }
        from.send(event("register", register));
    }

    private void join(Connection from, String player, String theme) {
        JsonObject status = new JsonObject();
        if (!names.containsKey(player)) {
            status.add("error", error("userDoesntExist", "Unknown player, register again"));
        } else if (!THEMES.containsKey(theme)) {
            status.add("error", error("themeDoesntExist", "Unknown theme " + theme));
        } else {
            leave(from);
            Room room = rooms.computeIfAbsent(theme, Room::new);
            room.members.add(from);
            from.room = room;
            room.scores.putIfAbsent(names.get(player), 0);
            status = room.status();
        }
        from.send(event("status", status));
    }

    private void sendText(Connection from, String player, String text) {
        Room room = from.room;
        if (room == null || !names.containsKey(player)) {
            return;
        }
        String name = names.get(player);
        boolean right = room.reveal(text);
        JsonObject sent = room.status();
        sent.addProperty("player", name);
        sent.addProperty("sent", text);
        sent.addProperty("wrong", right ? "" : text);
        room.broadcast(event("sendText", sent));
        if (right && room.isFound()) {
            room.scores.merge(name, 1, Integer::sum);
            JsonObject win = new JsonObject();
            win.addProperty("winner", name);
            win.addProperty("text", room.hidden());
            JsonArray scores = new JsonArray();
            for (Map.Entry<String, Integer> score : room.scores.entrySet()) {
                JsonObject playerScore = new JsonObject();
                playerScore.addProperty("name", score.getKey());
                playerScore.addProperty("score", score.getValue());
                scores.add(playerScore);
            }
            win.add("scores", scores);
            room.broadcast(event("win", win));
            room.nextRound();
            room.broadcast(event("status", room.status()));
        }
    }

    private void leave(Connection from) {
        if (from.room != null) {
            from.room.members.remove(from);
            from.room = null;
        }
    }

    private static JsonObject event(String kind, JsonObject body) {
        JsonObject event = new JsonObject();
        event.add(kind, body);
        return event;
    }

    private static JsonObject error(String code, String msg) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("msg", msg);
        return error;
    }

    private static JsonArray toArray(Iterable<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    /**
     * One theme's room: the members, their scores and the hidden text being played.
     */
    private static class Room {
        final String theme;
        final List<Connection> members = new ArrayList<>();
        final Map<String, Integer> scores = new LinkedHashMap<>();
        private int round;
        private boolean[] revealed;

        Room(String theme) {
            this.theme = theme;
            revealed = new boolean[hidden().length()];
        }

        String hidden() {
            List<String> texts = THEMES.get(theme);
            return texts.get(round % texts.size());
        }

        /**
         * Reveals a letter that is in the text and not yet found, or the whole text when it is
         * guessed; tells whether the text sent was right.
         */
        boolean reveal(String text) {
            String hidden = hidden();
            if (text.length() > 1 && text.equalsIgnoreCase(hidden)) {
                Arrays.fill(revealed, true);
                return true;
            }
            boolean found = false;
            if (text.length() == 1 && !text.equals(" ")) {
                for (int i = 0; i < hidden.length(); i++) {
                    if (!revealed[i] && hidden.substring(i, i + 1).equalsIgnoreCase(text)) {
                        revealed[i] = true;
                        found = true;
                    }
                }
            }
            return found;
        }

        boolean isFound() {
            return !currentText().contains("_");
        }

        String currentText() {
            String hidden = hidden();
            StringBuilder current = new StringBuilder();
            for (int i = 0; i < hidden.length(); i++) {
                char c = hidden.charAt(i);
                current.append(c == ' ' || revealed[i] ? c : '_');
            }
            return current.toString();
        }

        void nextRound() {
            round++;
            revealed = new boolean[hidden().length()];
        }

        JsonObject status() {
            JsonObject status = new JsonObject();
            status.addProperty("title", theme);
            status.addProperty("currentText", currentText());
            return status;
        }

        void broadcast(JsonObject event) {
            for (Connection member : members) {
                member.send(event);
            }
        }
    }

    /**
     * One client's socket, read on its own thread; answers are written a line each.
     */
    private class Connection extends Thread {
        private final Socket socket;
        private final Writer writer;
        Room room;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        @Override
        public void run() {
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    handle(this, line);
                }
            } catch (IOException e) {
                // the client went away or stop() closed the socket
            }
            synchronized (GameServer.this) {
                leave(this);
                connections.remove(this);
            }
        }

        void send(JsonElement event) {
            try {
                writer.write(event + "\n");
                writer.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
