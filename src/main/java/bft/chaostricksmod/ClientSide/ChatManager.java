/*
 * Collects the mod's chat output in two thread-safe queues that a reader empties later. One queue
 * holds tellraw command strings with colored JSON text; the other holds plain Components with the
 * mod tag in front. Each sender looks up a translated text by key with an English fallback, and
 * sendMessageWithCheckingRights picks the queue from canPlayerUseTell. processWelcomeMessage does
 * its work once, until resetShowWelcomeMessage re-arms it. getChatMessages and getNoOpChatMessages
 * empty their queue, so each message is handed out once.
 */
package bft.chaostricksmod.ClientSide;

import bft.chaostricksmod.ChaosTricksClient;
import bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival.OldAppCompatibility.SettingsManager;
import bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival.OldAppCompatibility.TransManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.network.chat.Component;

// manages mod-related chat messages in the game
public class ChatManager {

    /**
     * Single shared instance that owns both queues, so every producer and reader must go through
     * this object.
     */
    public static final ChatManager instance = new ChatManager();

    /**
     * Holds finished tellraw command strings built by buildChatMessage, not raw text.
     */
    private final ConcurrentLinkedQueue<String> chatQueue = new ConcurrentLinkedQueue<>();
    /**
     * Plain chat Components used when tellraw is not allowed; they carry only the default chat
     * color.
     */
    private final ConcurrentLinkedQueue<Component> chatQueueNoOp = new ConcurrentLinkedQueue<>();
    /**
     * Starts true so the first processWelcomeMessage call does its work.
     */
    private boolean showWelcomeMessage = true;

    public List<String> getChatMessages() {
        return this.getMessages(this.chatQueue);
    }

    public List<Component> getNoOpChatMessages() {
        return this.getMessages(this.chatQueueNoOp);
    }

    /**
     * Polls until null, so items added by other threads during the loop may be included.
     * ConcurrentLinkedQueue never holds null, so null here only means empty. Returns an empty
     * list, not null, when nothing is queued.
     */
    private <T> List<T> getMessages(Queue<T> queue) {
        // drains the queue
        List<T> list = new ArrayList<>();
        T s;
        while ((s = queue.poll()) != null) {
            list.add(s);
        }
        return list;
    }

    public void clearChatQueue() {
        // Discards pending messages in both queues without delivering them.
        this.chatQueue.clear();
        this.chatQueueNoOp.clear();
    }

    private void chatMessage(String msg, String color) {
        this.chatQueue.add(this.buildChatMessage(msg, color));
    }

    private void chatMessageNoOp(String msg) {
        // Every plain message gets the "[Chaos Tricks] " prefix here, matching the italic tag that
        // buildChatMessage puts in front of tellraw text.
        this.chatQueueNoOp.add(Component.literal("[Chaos Tricks] " + msg));
    }

    public void sendNeedOpMsg() {
        String defaultMsg = "Warning: not enough rights. Please check you set /op nick and enabled flying on the server";
        String msgOp = TransManager.instance.getTransOrDefault(
                "msg_need_op", defaultMsg);
        // Always uses the plain queue, whatever canPlayerUseTell returns.
        this.chatMessageNoOp(msgOp);
    }

    public void sendCommandsInitError() {
        String defaultMsg = "Init error, please restart the integration in the app";
        String errMsg = TransManager.instance.getTransOrDefault(
                "msg_init_commands_error", defaultMsg);
        this.sendMessageWithCheckingRights(errMsg, "red");
    }

    public void sendMessage_ServerModNotInstalled() {
        String defaultMsg = "Server mod is not installed, some events can't work.";
        String errMsg = TransManager.instance.getTransOrDefault(
                "msg_server_mod_not_installed", defaultMsg);
        this.sendMessageWithCheckingRights(errMsg, "red");
    }

    /**
     * color is used only in the tellraw branch; the plain branch drops it.
     */
    public void sendMessageWithCheckingRights(String msg, String color) {
        // if server allows to send /tellraw
        if (ChaosTricksClient.canPlayerUseTell()) {
            this.chatMessage(msg, color);
        } else {
            // plain message, doesn't support colors
            this.chatMessageNoOp(msg);
        }
    }

    public void resetShowWelcomeMessage() {
        this.showWelcomeMessage = true;
    }

    // shows the welcome message once until it is reset
    public void processWelcomeMessage() {
        if (!this.showWelcomeMessage) {
            return;
        }
        // The flag is cleared before the work, so a call that throws still counts as shown, and
        // the next call returns early.
        this.showWelcomeMessage = false;

        try {
            ChaosTricksClient.safeSetGameRules();

            SettingsManager settings = SettingsManager.instance;
            // settings.isFirstRun() is checked and then cleared with disableIsFirstRun before
            // sending, so the four first-run lines go out only once. A null settings instance
            // falls through to the waiting notice.
            if (settings != null && settings.isFirstRun()) {
                settings.disableIsFirstRun();

                String defaultMsg0 = "Installed mod found!";
                String msg0 = TransManager.instance.getTransOrDefault(
                        "first_run_notify0", defaultMsg0);

                String defaultMsg1 = "It's first launch of the game with the mod. "
                        + "To start receiving events, you need to click the 'Start Integration' "
                        + "button in the Chaos Tricks app!";
                String msg1 = TransManager.instance.getTransOrDefault(
                        "first_run_notify1", defaultMsg1);

                String defaultMsg2 = "If you have downloaded the mod from Curse Forge and haven't "
                        + "installed the app on your PC yet, you can do it following the link:";
                String msg2 = TransManager.instance.getTransOrDefault(
                        "first_run_notify2", defaultMsg2);

                String msgURL = "https://mod-site.example/how-to-install";

                // if server allows to send /tellraw
                if (ChaosTricksClient.canPlayerUseTell()) {
                    // The four lines are added directly in order (msg0, msg1, msg2, then the
                    // link), so the reader gets them in that order.
                    this.chatQueue.add(this.buildChatMessage(msg0, "white"));
                    this.chatQueue.add(this.buildChatMessage(msg1, "white"));
                    this.chatQueue.add(this.buildChatMessage(msg2, "white"));
                    this.chatQueue.add(this.buildChatMessage(msgURL, "white"));
                } else {
                    // plain messages, don't support colors
                    this.chatMessageNoOp(msg0);
                    this.chatMessageNoOp(msg1);
                    this.chatMessageNoOp(msg2);
                    this.chatMessageNoOp(msgURL);
                }
            } else {
                // Runs when this is not the first run or there is no settings instance; it sends a
                // single waiting notice.
                String defaultRunNotify = "Waiting until an integration will be started in the PC application Chaos Tricks";
                String runNotify = TransManager.instance.getTransOrDefault(
                        "run_notify", defaultRunNotify);
                this.sendMessageWithCheckingRights(runNotify, "white");
            }
        } catch (Exception e) {
            // Any exception is logged and replaced by a short red error line, sent through the
            // same rights check.
            ChaosTricksClient.logger.error("ChaosTricksClient: websocket welcome message: ", e);
            this.sendMessageWithCheckingRights("welcome message error", "red");
        }
    }

    private String buildChatMessage(String msg, String color) {
        // escape the text so it stays inside the JSON string
        String safeMsg = msg == null ? null : msg.replace("\\", "\\\\").replace("\"", "\\\"");
        return "tellraw @s [{\"text\":\"[Chaos Tricks] \",\"italic\":true,\"color\":\"light_purple\"},"
                + String.format("{\"text\":\"%s\",\"color\":\"%s\"}]", safeMsg, color);
    }
}
