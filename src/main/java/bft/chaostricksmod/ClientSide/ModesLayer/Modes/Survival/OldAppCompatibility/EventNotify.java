/*
 * Turns an event from the app into in-game notifications as the local player. It looks up the
 * event's localized text first. Then, depending on the shared settings, it sends a chat command
 * and/or a three-command title sequence. Each command string comes from a translation template
 * with a built-in default, and applyTemplate fills in placeholders from the event and the target
 * selector. Nothing is sent when SettingsManager.instance is null, and each notify step skips
 * sending when there is no local player.
 */
package bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival.OldAppCompatibility;

import bft.chaostricksmod.ChaosTricksClient;
import bft.chaostricksmod.ClientSide.EventsRunner.Reader.EventDataFromApp;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public class EventNotify {

    public static final EventNotify instance = new EventNotify();

    public void notify(EventDataFromApp event) {
        String msg = TransManager.instance.getEventText(event.EventID);
        ChaosTricksClient.logger.info("EventNotify: {}", msg);

        // The nearest-player selector is only a fallback for when settings were never initialised;
        // otherwise getPlayers decides.
        String targetPlayers = "@p";
        if(SettingsManager.instance != null){
            targetPlayers = SettingsManager.instance.getPlayers();
        }

        //Send in chat
        if (SettingsManager.instance != null && SettingsManager.instance.getSendNotifyInChat())
            notifyInChat(msg, event, targetPlayers);

        //Message in center of screen
        if(SettingsManager.instance != null && SettingsManager.instance.getShowNotify())
            notifyScreen(msg, event, targetPlayers);
    }

    private void notifyInChat(String eventText, EventDataFromApp event, String targetPlayers) {
        String defaultTemplate = "/tellraw %target_players% {\"text\":\"[Chaos Tricks] (warn empty template) %event_text%\",\"color\":\"white\"}";
        String template = TransManager.instance.getTransOrDefault("template_chat_alert", defaultTemplate);
        String notifyText = applyTemplate(template, eventText, event, targetPlayers);
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            ChaosTricksClient.logger.error("notify player null, event: {}", notifyText);
        } else {
            ChaosTricksClient.sendCommand(notifyText, player);
        }
    }

    private void notifyScreen(String eventText, EventDataFromApp event, String targetPlayers) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            ChaosTricksClient.logger.error("notify player null, event id {}, text {}", event.EventID, eventText);
            return;
        }

        // The times command is sent first so its fade-in 10, stay 50 and fade-out 10 ticks apply
        // to the title and subtitle that follow.
        String defaultTimerTemplate = "/title %target_players% times 10 50 10";
        String timesTemplate = TransManager.instance.getTransOrDefault("template_screen_alert_times", defaultTimerTemplate);
        String timesText = applyTemplate(timesTemplate, eventText, event, targetPlayers);
        ChaosTricksClient.sendCommand(timesText, player);

        String defaultTitleTemplate = "/title %target_players% title {\"text\":\"%username%\",\"color\":\"green\",\"bold\":true}";
        String titleTemplate = TransManager.instance.getTransOrDefault("template_screen_alert_title", defaultTitleTemplate);
        String titleText = applyTemplate(titleTemplate, eventText, event, targetPlayers);
        ChaosTricksClient.sendCommand(titleText, player);

        String defaultSubTemplate = "/title %target_players% subtitle {\"text\":\"%event_text%\",\"color\":\"white\"}";
        String subTemplate = TransManager.instance.getTransOrDefault("template_screen_alert_subtitle", defaultSubTemplate);
        String subText = applyTemplate(subTemplate, eventText, event, targetPlayers);
        ChaosTricksClient.sendCommand(subText, player);
    }

    /**
     * An empty or null template yields the bare event text. The replacements run in sequence, so a
     * placeholder carried in by an earlier substitution is replaced too. For example, template
     * "%event_text%" with event text "Hi %username%" and UserName "Bob" becomes "Hi Bob".
     * %target_players% is replaced last, so it also applies inside the event text, the username
     * and the template_msg translations.
     */
    private String applyTemplate(String template, String eventText, EventDataFromApp event, String targets) {
        if (template == null || template.isEmpty()) {
            return eventText;
        }
        return template
                .replace("%event_text%", eventText)
                .replace("%cost%", event.Cost)
                .replace("%username%", event.UserName)
                .replace("%template_msg0%", TransManager.instance.getTrans("template_msg0"))
                .replace("%template_msg1%", TransManager.instance.getTrans("template_msg1"))
                .replace("%template_msg2%", TransManager.instance.getTrans("template_msg2"))
                .replace("%target_players%", targets)
                ;
    }
}
