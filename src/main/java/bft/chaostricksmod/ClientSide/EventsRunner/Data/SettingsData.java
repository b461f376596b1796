/*
 * Plain holder for four client settings, each with its default value.
 */
package bft.chaostricksmod.ClientSide.EventsRunner.Data;

public class SettingsData {
    public int targetPlayers = 1;
    public boolean isMobGriefing = true;
    public boolean sendNotifyInChat = true;
    public boolean showNotify = true;
}
