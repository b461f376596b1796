/*
 * Drives the client's per-tick event work from onPlayerTick. It polls the event key bindings every
 * tick and retries socket setup every 3 seconds. At least 40 ms apart, it advances the server-mod
 * check, flushes queued chat, pulls socket events and counts down the delayed command lists.
 * Timing state lives in this instance and is cleared by resetModInit; command lists and key
 * latches are static in ChaosTricksClient.
 */
package bft.chaostricksmod.ClientSide.EventsRunner.Reader;

import bft.chaostricksmod.ChaosTricksClient;
import bft.chaostricksmod.ClientSide.ChatManager;
import bft.chaostricksmod.ClientSide.EventsRunner.Data.CommandData;
import bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival.OldAppCompatibility.CommandsManager;
import bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival.OldAppCompatibility.SettingsManager;
import bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival.OldAppCompatibility.TransManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public final class EventHandler {

    /**
     * Treats the list as a sequence in which each delay counts from the previous command. Untimed
     * items run at once; the first timed item loses dt and, while still positive, halts the walk
     * so nothing behind it runs. At most one timer may expire per call. Example: [A(0), B(100),
     * C(50)] with dt 120: A runs, B drops to -20 and runs, then C is timed after an expiry, so the
     * loop stops and C keeps its 50.
     */
    private void onTickRunCommandsFromList(List<CommandData> list, long dt) {
        if (list == null) {
            return;
        }

        int i = 0;
        boolean isTimerEndAtThisTick = false;

        List<CommandData> itemsToDelete = new ArrayList<>();

        while (i < list.size()) {
            CommandData item = list.get(i);
            try {
                // есть тайминг
                if (item.time > 0) {
                    // значит проверку по времени нужно сделать в следующем такте
                    if (isTimerEndAtThisTick) {
                        break;
                    }

                    // The remainder is stored back on the item, so the next call continues the
                    // countdown.
                    item.time -= dt;
                    if (item.time > 0) {
                        break;
                    }

                    // таймер кончился, поэтому данная команда выполнится сейчас
                    isTimerEndAtThisTick = true;
                }

                ChaosTricksClient.logger.info("ChaosTricksClient: EventHandler triggered timer {}", item.command);
                // An empty command is still removed, so it acts as a pure delay.
                if (!"".equals(item.command)) {
                    ChaosTricksClient.runCommand(item.command);
                }

                itemsToDelete.add(item);
                i++;
            } catch (Exception ex) {
                // A failing item is dropped rather than retried on the next tick.
                i++;
                ChaosTricksClient.logger.error("ChaosTricksClient: EventHandler onTickRunCommandsFromList:", ex);
                ex.printStackTrace();

                itemsToDelete.add(item);
            }
        }

        // Removal waits until the walk ends so indices stay valid; CommandData does not override
        // equals, so exactly these instances are removed.
        list.removeAll(itemsToDelete);
    }


    //region POLL DATA

    //region From Keys

    private void processKeys() {
        // Polls each bound key and then the debug key; any exception is logged and ends this pass
        // for the remaining keys.
        try {
            if (ChaosTricksClient.eventKeyTriggerDict == null || ChaosTricksClient.keyManager == null) {
                return;
            }

            for (Map.Entry<String, KeyMapping> entry : ChaosTricksClient.eventKeyTriggerDict.entrySet()) {
                String key = entry.getKey();
                KeyMapping val = entry.getValue();

                boolean isDown = val.isDown();
                boolean isDownOnce = ChaosTricksClient.keyManager.get(key);

                // keyManager works as a latch where true means armed. A press fires once and
                // disarms it, and only a tick with the key released rearms it, so holding a key
                // never repeats the event.
                if (isDown && isDownOnce) {
                    ChaosTricksClient.logger.info("ChaosTricksClient: EventHandler: event from {} triggered", key);

                    ChaosTricksClient.keyManager.put(key, false);
                    // Game rules are set before the events are read and queued.
                    ChaosTricksClient.safeSetGameRules();

                    // The key name is used as the file path to read, and the file is not cleared.
                    EventReader.instance.readEvent(key, false);
                }

                if (!isDown && !isDownOnce) {
                    ChaosTricksClient.keyManager.put(key, true);
                }
            }


            // дополнительный ключ для дебага
            KeyMapping debugKey = ChaosTricksClient.debugKey;
            if (debugKey != null) {
                String name = ChaosTricksClient.debugKeyName;

                boolean isDown = debugKey.isDown();
                boolean isDownOnce = ChaosTricksClient.keyManager.get(name);

                if (isDown && isDownOnce) {
                    ChaosTricksClient.logger.info("ChaosTricksClient: EventHandler reload translates and commands");

                    ChaosTricksClient.keyManager.put(name, false);

                    boolean isDebug = SettingsManager.instance.isDebug();
                    // Outside debug mode the debug key still latches but reloads nothing.
                    if (isDebug) {
                        CommandsManager.instance.initFromFile();
                        TransManager.instance.initTransFromFile();
                    }
                }

                if (!isDown && !isDownOnce) {
                    ChaosTricksClient.keyManager.put(name, true);
                }
            }
        } catch (Exception ex) {
            ChaosTricksClient.logger.error("ChaosTricksClient: EventHandler processKeys: ", ex);
            ex.printStackTrace();
        }
    }

    /**
     * Sends queued command strings to the server through the connection, then shows queued
     * components to the local player only. A missing player or connection returns early, which
     * also skips the components for this call.
     */
    private void processChatQueue() {
        try {
            List<String> list = ChatManager.instance.getChatMessages();
            if (!list.isEmpty()) {
                LocalPlayer entity = Minecraft.getInstance().player;
                if (entity == null) {
                    ChaosTricksClient.logger.error("ChaosTricksClient: EventHandler processChatQueue (list) player null");
                    return;
                }

                ClientPacketListener handler = Minecraft.getInstance().getConnection();
                if (handler == null) {
                    ChaosTricksClient.logger.error("ChaosTricksClient: EventHandler processChatQueue (list) handler null");
                    return;
                }

                for (String s : list) {
                    handler.sendCommand(s);
                }
            }

            List<Component> listComponents = ChatManager.instance.getNoOpChatMessages();
            if (listComponents.isEmpty()) {
                return;
            }

            LocalPlayer entity = Minecraft.getInstance().player;
            if (entity == null) {
                ChaosTricksClient.logger.error("ChaosTricksClient: EventHandler processChatQueue (listComponents) player null");
                return;
            }

            for (Component s : listComponents) {
                entity.sendSystemMessage(s);
            }
        } catch (Exception ex) {
            ChaosTricksClient.logger.error("ChaosTricksClient: EventHandler processChatQueue unexpected error", ex);
        }
    }

    //endregion

    //region From Socket

    private void processEventSource() {
        // Game rules are only reapplied when readEvents returns true.
        if (EventSocketReader.instance.readEvents()) {
            ChaosTricksClient.safeSetGameRules();
        }
    }

    //endregion

    //endregion

    //region TICK
    private long lastTime = -1;
    private long lastReconnect = -1;

    /**
     * The first call after a reset only records lastTime and the second only lastReconnect, so the
     * work starts on the third call.
     */
    public void onPlayerTick(LocalPlayer player) {
        if (lastTime == -1) {
            lastTime = System.currentTimeMillis();
            return;
        }

        if (lastReconnect == -1) {
            lastReconnect = System.currentTimeMillis();
            return;
        }

        // Читаем клавиши
        processKeys();

        // Проверка реконекта
        long dtReconnect = System.currentTimeMillis() - lastReconnect;
        if (dtReconnect > 3000) {
            checkSocketReaderInit();
            lastReconnect = System.currentTimeMillis();
        }

        // Все остальное
        long dt = System.currentTimeMillis() - lastTime;

        // Если прошло больше 40 мс
        if (dt > 40) {
            // Timers receive the real elapsed dt rather than the 40 ms threshold, so they count
            // wall time even when ticks come unevenly; for example, ticks 55 ms apart subtract 55
            // each time.
            onTickServerCheck(dt);

            checkSocketReaderEvents(player, dt);
            // Restarted after the work, so time spent in it does not count toward the next dt.
            lastTime = System.currentTimeMillis();
        }
    }

    private void checkSocketReaderInit() {
        try {
            if (ChaosTricksClient.isWaitingFinished()) {
                EventSocketReader.instance.initSocket();
            }
        } catch (Exception ex) {
            ChaosTricksClient.logger.error("ChaosTricksClient: EventHandler checkSocketReaderInit:", ex);
            ex.printStackTrace();
        }
    }

    private void checkSocketReaderEvents(LocalPlayer player, long dt) {
        try {
            if (ChaosTricksClient.isWaitingFinished()) {
                // Chat and socket events wait while the player is dead, but queued commands keep
                // counting down.
                if (player.isAlive()) {
                    processChatQueue();
                    if (EventSocketReader.instance.isAppDataReceived()) {
                        processEventSource();
                    }
                }

                onTick(dt);
            }
        } catch (Exception ex) {
            ChaosTricksClient.logger.error("ChaosTricksClient: EventHandler checkSocketReaderEvents:", ex);
            ex.printStackTrace();
        }
    }

    /**
     * Each list in eventsList counts down independently, and an emptied list is removed. Iterating
     * from the end keeps the remaining indices valid after a removal.
     */
    private void onTick(long dt) {
        if (ChaosTricksClient.eventsList == null) {
            return;
        }

        // Все запущенные таймеры (Незаконченные команды)
        for (int i = ChaosTricksClient.eventsList.size() - 1; i >= 0; i--) {
            try {
                List<CommandData> list = ChaosTricksClient.eventsList.get(i);
                onTickRunCommandsFromList(list, dt);
                if (list.isEmpty()) {
                    ChaosTricksClient.eventsList.remove(i);
                }
            } catch (Exception ex) {
                ChaosTricksClient.logger.error("ChaosTricksClient: EventHandler onTick:", ex);
                ex.printStackTrace();
                // A list that throws is discarded together with all its pending commands.
                ChaosTricksClient.eventsList.remove(i);
            }
        }
    }
    //endregion

    //region SOCKET MANAGEMENT
    public void resetModInit() {
        // After this, the next two ticks reseed the clocks, and the reconnect check reopens the
        // socket about 3 seconds later, once waiting has finished.
        resetTime();

        ChaosTricksClient.clearCommandsQueue();
        ChatManager.instance.clearChatQueue();
        EventSocketReader.instance.closeSocket();
    }

    private void resetTime() {
        lastTime = -1;
        lastReconnect = -1;
    }
    //endregion

    //region MOD CHECK
    private boolean waitModCheckPackage;
    private boolean isServerModInstalled;
    private long currentInstalledTimerInMs;

    /**
     * Starts a 5000 ms countdown; calling it again also clears an earlier installed mark.
     */
    public void startWaitingServerCheck() {
        isServerModInstalled = false;
        currentInstalledTimerInMs = 5000;
        waitModCheckPackage = true;
    }

    public void markServerModInstalled() {
        waitModCheckPackage = false;
        isServerModInstalled = true;
    }

    private void onTickServerCheck(long dt) {
        // The countdown only advances on ticks that pass the 40 ms gate, by their real dt. The
        // message is sent once because the wait flag is cleared.
        if (waitModCheckPackage &&
                !isServerModInstalled) {
            currentInstalledTimerInMs -= dt;
            if (currentInstalledTimerInMs <= 0) {
                waitModCheckPackage = false;
                ChatManager.instance.sendMessage_ServerModNotInstalled();
            }
        }
    }
    //endregion
}
