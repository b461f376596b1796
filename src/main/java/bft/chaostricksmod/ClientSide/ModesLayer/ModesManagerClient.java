/*
 * Holds the registered client modes and one active mode, which starts as a do-nothing stub. The
 * socket thread passes messages in through onSocketMessage, which queues them. onClientTick takes
 * at most 50 of them per tick, processes them on the game thread, and then ticks the active mode.
 * "mode_start" and "mode_stop" switch modes. Any other message reaches the active mode only when
 * its targetMode matches that mode's id. The first registered mode is the default survival mode,
 * so registration order matters.
 */
package bft.chaostricksmod.ClientSide.ModesLayer;

import bft.chaostricksmod.ChaosTricksClient;
import bft.chaostricksmod.ClientSide.EventsRunner.Data.SocketMessage;
import bft.chaostricksmod.ClientSide.ModesLayer.Data.ModeData;
import bft.chaostricksmod.ClientSide.ModesLayer.Data.ModesDataStorage;
import bft.chaostricksmod.ClientSide.ModesLayer.Data.SocketMessage_ConstructEventData;
import bft.chaostricksmod.ClientSide.ModesLayer.Data.SocketMessage_StartModeData;
import bft.chaostricksmod.ClientSide.ModesLayer.Modes.ModeStub;
import bft.chaostricksmod.ClientSide.ModesLayer.Shared.IChaosTricksModeClient;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

public class ModesManagerClient {
    /**
     * Registration order decides the default mode, which is the first entry, and also the order
     * reported by getAvailableModesInfo.
     */
    public void registerMode(IChaosTricksModeClient mode) {
        modes.add(mode);
    }

    /**
     * Exceptions from the mode are logged, so the tick loop keeps running.
     */
    public void onPlayerTick(Level world, LocalPlayer player) {
        try {
            currentMode.onPlayerTick(world, player);
        } catch (Exception e) {
            ChaosTricksClient.logger.error("ModesManagerClient process player tick {}, error: {}", getModeIdWithVersion(), e);
        }
    }

    /**
     * At most MAX_MESSAGES_COUNT messages are taken per tick. With 120 queued, this tick handles
     * 50, the next tick 50 and the third tick 20. The batch is copied out first, so a "mode_stop"
     * that clears the queue still lets the rest of the batch run this tick.
     */
    public void onClientTick(Level world, LocalPlayer player) {
        try {
            int msgCount = 0;
            SocketMessage curMsg;
            while (msgCount < MAX_MESSAGES_COUNT && (curMsg = messagesQueue.poll()) != null) {
                messagesToProcessInGame[msgCount] = curMsg;
                msgCount++;
            }
            for (int i = 0; i < msgCount; i++) {
                // Each message gets its own try, so one failure does not skip the messages after
                // it.
                try {
                    processSocketMessage(messagesToProcessInGame[i]);
                } catch (Exception e) {
                    ChaosTricksClient.logger.error("ModesManagerClient websocket process concrete message {} of {}, error: {}", i, msgCount, e);
                }
            }
        } catch (Exception e) {
            ChaosTricksClient.logger.error("ModesManagerClient websocket process message unexpected error: ", e);
        }

        // The mode is ticked even when message processing failed.
        try {
            currentMode.onClientTick(world, player);
        } catch (Exception e) {
            ChaosTricksClient.logger.error("ModesManagerClient process client tick {}, error: {}", getModeIdWithVersion(), e);
        }
    }

    private void processSocketMessage(SocketMessage msg) {
        switch (msg.type) {
            case "mode_start" -> {
                Gson gson = new Gson();
                SocketMessage_StartModeData castMsg = gson.fromJson(msg.data, SocketMessage_StartModeData.class);
                // An unknown targetMode falls back to the stub inside getModeById.
                startMode(msg.targetMode, castMsg);
            }
            case "mode_stop" -> {
                // The mode is stopped first and then the first registered mode is started.
                stopMode();
                startDefaultSurvivalMode();
            }
            default -> processSocketMessage_OnlyValidTargetMode(msg);
        }
    }

    private void processSocketMessage_OnlyValidTargetMode(SocketMessage msg) {
        // Messages aimed at a mode other than the active one are dropped with a warning.
        if (!currentMode.getModeId().equals(msg.targetMode)) {
            ChaosTricksClient.logger.warn("ModesManagerClient process socket message for active mode, invalid target mode. Msg target {} but current {} for type {}", msg.targetMode, currentMode.getModeId(), msg.type);
            return;
        }

        switch (msg.type) {
            case "mode_update_config" -> currentMode.updateConfig(msg.data);
            case "construct_direct_event" -> {
                Gson gson = new Gson();
                SocketMessage_ConstructEventData castMsg = gson.fromJson(msg.data, SocketMessage_ConstructEventData.class);
                ChaosTricksClient.logger.info("direct event: {}", msg.data);
                currentMode.onDirectEvent(castMsg);
            }
            default -> currentMode.socketMessage(msg.type, msg.data, msg.version);
        }
    }

    public void startDefaultSurvivalMode() {
        // getFirst throws when no mode has been registered.
        IChaosTricksModeClient defaultSurvival = modes.getFirst();
        startMode(defaultSurvival.getModeId(), null);
    }

    /**
     * An exception from stopping the current mode is not caught here and goes to the caller.
     * currentMode is set before configuring and starting the new mode, so if either step throws,
     * that mode stays current and only a log entry records the failure.
     */
    private void startMode(String modeId, SocketMessage_StartModeData conf) {
        currentMode.stopMode();
        try {
            IChaosTricksModeClient mode = getModeById(modeId);
            currentMode = mode;

            if (conf != null) {
                mode.updateConfig(conf.modeConfig);
            }

            mode.startMode();
            ChaosTricksClient.logger.info("ModesManagerClient started mode {}", currentMode.getModeId());
        } catch (Exception e) {
            ChaosTricksClient.logger.error("ModesManagerClient started mode {}, error: {}", getModeIdWithVersion(), e);
        }
    }

    /**
     * If stopping throws, the old mode stays current and the queue is kept. On success, queued
     * messages meant for the old mode are discarded.
     */
    private void stopMode() {
        try {
            currentMode.stopMode();
            ChaosTricksClient.logger.info("ModesManagerClient stopped mode {}", currentMode.getModeId());

            currentMode = modeStub;
            messagesQueue.clear();
        } catch (Exception e) {
            ChaosTricksClient.logger.error("ModesManagerClient stopped mode {}, error: {}", getModeIdWithVersion(), e);
        }
    }

    /**
     * Null messages are ignored. The others wait for the next onClientTick.
     */
    public void onSocketMessage(SocketMessage msg) {
        if (msg != null) {
            messagesQueue.add(msg);
        }
    }

    /**
     * Called from the socket close callback, so unlike "mode_stop" this runs outside the client
     * tick.
     */
    public void onSocketDisconnected() {
        stopMode();
        startDefaultSurvivalMode();
    }

    /**
     * Takes a snapshot of the registered modes in their registration order.
     */
    public ModesDataStorage getAvailableModesInfo() {
        int modesCount = modes.size();
        ModeData[] list = new ModeData[modesCount];
        for (int i = 0; i < modesCount; i++) {
            list[i] = new ModeData(modes.get(i));
        }
        return new ModesDataStorage(list);
    }

    /**
     * With duplicate ids, the first match wins. An unknown or null id returns the stub.
     */
    private IChaosTricksModeClient getModeById(String id) {
        for (IChaosTricksModeClient mode : modes) {
            if (mode.getModeId().equals(id)) {
                return mode;
            }
        }
        ChaosTricksClient.logger.warn("ModesManagerClient id {} not found, will use stub", id);
        return modeStub;
    }

    /**
     * Builds a tag for log messages. A mode "x" with version 3 gives "x_v3".
     */
    private String getModeIdWithVersion() {
        String modeId = currentMode.getModeId();
        if (modeId == null) modeId = "invalid_id";
        return modeId + "_v" + currentMode.getModeVersion();
    }

    private final ConcurrentLinkedQueue<SocketMessage> messagesQueue = new ConcurrentLinkedQueue<>();
    private final int MAX_MESSAGES_COUNT = 50;
    /**
     * Buffer reused every tick to hold the drained batch.
     */
    private final SocketMessage[] messagesToProcessInGame = new SocketMessage[MAX_MESSAGES_COUNT];
    private final ModeStub modeStub = new ModeStub();
    private IChaosTricksModeClient currentMode = modeStub;
    private final List<IChaosTricksModeClient> modes = new ArrayList<>();
}
