// Stand-in for the Chaos Tricks PC app (a Windows program, not available here): a WebSocket server on
// ws://127.0.0.1:13715/chaostricks_mc_fabric that answers the mod's data requests from a folder of JSON files
// and forwards each line typed on stdin to the connected mod.
// Usage: java -cp <classpath> app.AppStandIn <folder with settings.json, translations.json, event_texts.json, commands.json>
// Example stdin lines:
//   {"type":"event","data":"EventID=damage&UserName=Ann&Lang=en&Cost=10","version":2}
//   {"type":"event","data":"EventID=combo&UserName=Ann&Lang=ru&Cost=5","version":2}
//   {"type":"mode_start","data":"{\"modeConfig\":\"\"}","targetMode":"box_tnt","version":2}
//   {"type":"construct_direct_event","data":"{\"eventId\":\"x\",\"commands\":[\"/bft_damage_health @a 1\"],\"username\":\"Bob\",\"notifyText\":\"hi\",\"cost\":1}","targetMode":"box_tnt","version":2}
//   {"type":"mode_stop","data":"","version":2}
package app;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class AppStandIn extends WebSocketServer {
    static final String PATH = "/chaostricks_mc_fabric";
    static final Map<String, String> FILES = Map.of(
            "request_mod_parameters", "settings.json",
            "request_trans_list", "translations.json",
            "request_event_texts", "event_texts.json",
            "request_event_list", "commands.json");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Outgoing message; targetMode stays null, so Gson leaves it out. */
    static final class Message {
        String type, data, targetMode;
        int version = 2;
        Message(String type, String data) { this.type = type; this.data = data; }
    }

    private final Path folder;

    public AppStandIn(Path folder) {
        super(new InetSocketAddress("127.0.0.1", 13715));
        this.folder = folder;
        setReuseAddr(true);
    }

    @Override public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!handshake.getResourceDescriptor().startsWith(PATH)) {
            System.out.println("[app] refused connection to " + handshake.getResourceDescriptor());
            conn.close(1008, "unknown path");
            return;
        }
        System.out.println("[app] mod connected");
    }

    @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { System.out.println("[app] mod disconnected"); }

    @Override public void onMessage(WebSocket conn, String text) {
        System.out.println("[app] got: " + text);
        try {
            JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
            String type = msg.has("type") ? msg.get("type").getAsString() : "";
            String file = FILES.get(type);
            if (file == null) return;
            conn.send(GSON.toJson(new Message(type, Files.readString(folder.resolve(file), StandardCharsets.UTF_8))));
            System.out.println("[app] sent: " + type + " (" + file + ")");
        } catch (Exception e) {
            System.out.println("[app] could not answer: " + e);
        }
    }

    @Override public void onError(WebSocket conn, Exception ex) { System.out.println("[app] error: " + ex); }

    @Override public void onStart() { System.out.println("[app] listening on ws://127.0.0.1:13715" + PATH); }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) { System.err.println("usage: app.AppStandIn <folder with the four JSON files>"); System.exit(2); }
        AppStandIn server = new AppStandIn(Path.of(args[0]));
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            server.broadcast(line);
            System.out.println("[app] sent: " + line);
        }
        server.stop(1000);
    }
}
