package bft.chaostricksmod;

import bft.chaostricksmod.ClientSide.ChatManager;
import bft.chaostricksmod.ClientSide.ClientModNetworking;
import bft.chaostricksmod.ClientSide.EntityRendererManager;
import bft.chaostricksmod.ClientSide.EventsLogic.EventHandlerCommon;
import bft.chaostricksmod.ClientSide.EventsRunner.Data.CommandData;
import bft.chaostricksmod.ClientSide.EventsRunner.Reader.EventDataFromApp;
import bft.chaostricksmod.ClientSide.EventsRunner.Reader.EventHandler;
import bft.chaostricksmod.ClientSide.ModesLayer.Modes.BoxTNT.BoxTNTModeClient;
import bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival.OldAppCompatibility.CommandsManager;
import bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival.OldAppCompatibility.EventNotify;
import bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival.OldAppCompatibility.SettingsManager;
import bft.chaostricksmod.ClientSide.ModesLayer.Modes.Survival.SurvivalModeClient;
import bft.chaostricksmod.ClientSide.ModesLayer.ModesManagerClient;
import bft.chaostricksmod.ServerSide.Managers.EffectManager;
import bft.chaostricksmod.ServerSide.Utility.SharedUtility;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;

/**
 * Класс, отвечающий за обработку логики с клиентской стороны.
 * Эффекты, переменные для свойств нажатий, рисовка на экране, чтение с аппа и т.д.
 */
public class ChaosTricksClient implements ClientModInitializer {
	public static final String MOD_ID = "chaostricks";

	public static Logger logger = SharedUtility.logger;

	// для обработки комбинации клавиш
	public static Map<String, KeyMapping> eventKeyTriggerDict = new HashMap<>();
	/**
	 * Keys are the file paths from eventKeyTriggerDict plus debugKeyName. Each starts as false.
	 */
	public static Map<String, Boolean> keyManager = new HashMap<>();
	/**
	 * Each inner list holds one event's commands in order. An entry with empty text and a nonzero
	 * time is a wait.
	 */
	public static List<List<CommandData>> eventsList = new ArrayList<>(); // список списков команд событий

	public static KeyMapping debugKey;
	public static String debugKeyName = "debugKey";

	public static EventHandler eventHandler;

	public static ModesManagerClient modesManager;

	private static ClientModNetworking modNetworking;

	private static int waitAfterLoading = 0;


	public void onInitializeClient() {
		logger.info("ChaosTricksClient: modes manager setup");
		SettingsManager.initDefault();

		modesManager = new ModesManagerClient();
		modesManager.registerMode(new SurvivalModeClient());
		modesManager.registerMode(new BoxTNTModeClient());

		logger.info("ChaosTricksClient: config setup");
		registerKeyMappingsEvent();

		logger.info("ChaosTricksClient: init network and loader events");
		eventHandler = new EventHandler();

		SharedUtility.registerPayloadS2C();

		// Runs when the server answers the check package sent on join.
		modNetworking = new ClientModNetworking(()-> eventHandler.markServerModInstalled() );
		modNetworking.registerReceivers();

		// Fabric calls these in registration order, so the player tick runs before the client
		// tick. Only the client tick waits out waitAfterLoading.
		ClientTickEvents.END_CLIENT_TICK.register(this::onPlayerTick);
		ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);
		ClientPlayConnectionEvents.JOIN.register(this::onJoinWorld);

		logger.info("ChaosTricksClient client register effects");
		EntityRendererManager.register();
		EffectManager.registerStatusEffects();

		logger.info("ChaosTricksClient finish initialize");

		modesManager.startDefaultSurvivalMode();
	}

	private void onPlayerTick(Minecraft client) {

		if (client == null) return;

		ClientLevel world = client.level;
		if (world == null) return;

		if(!world.isClientSide()) return;

		LocalPlayer player = client.player;
		if(player == null) return;

		modesManager.onPlayerTick(world, player);

		eventHandler.onPlayerTick(player);
	}

	private void onClientTick(Minecraft client) {
		if (client == null) return;
		LocalPlayer player = client.player;
		if (player == null) return;
		ClientLevel world = client.level;
		if (world == null) return;

		if(waitAfterLoading > 0){
			waitAfterLoading--;
			return;
		}

		EventHandlerCommon.onClientTick(world, player);

		modesManager.onClientTick(world, player);
	}

	private void onJoinWorld(ClientPacketListener clientHandler, PacketSender sender, Minecraft client){
		logger.info("ChaosTricksClient: onJoinWorld");

		// The wait is reset and server checking starts before the check package goes out. That way
		// a fast reply finds the handler already waiting.
		resetWaitAfterLoading();
		eventHandler.resetModInit();
		eventHandler.startWaitingServerCheck();
		modNetworking.sendCheckPackage();
	}

	public static void resetWaitAfterLoading(){
		// 20 * 3 = 60 client ticks, about three seconds at 20 ticks per second.
		waitAfterLoading = 20 * 3; // таймер ожидания после входа на сервер
	}

	public static boolean isWaitingFinished(){
		return waitAfterLoading <= 0;
	}


	public static void clearCommandsQueue(){
		// This assigns a fresh list, so code still holding the old list keeps its entries.
		eventsList = new ArrayList<>();
	}



	/**
	 * Null or empty text is dropped without a log. The text goes to the server and runs there as
	 * this client's player.
	 */
	public static void sendCommand(String text, LocalPlayer player){

		if(player == null) {
			logger.error("ChaosTricksClient sendCommand: player null");
			return;
		}

		if(text == null || text.isEmpty()) return;
		logger.info("ChaosTricksClient sendCommand: {}", text);

		modNetworking.sendCmdPackage(text);
	}

	/**
	 * Does nothing until the settings have been loaded from JSON.
	 */
	public static void setGameRuleGriefing(LocalPlayer entity){
		if(SettingsManager.instance == null || !SettingsManager.instance.isInitiatedWithJSON()) return;

		if (entity == null) {
			logger.warn("ChaosTricksClient: player null, skip set game rule mobGriefing");
			return;
		}

		boolean isGriefingParam = SettingsManager.instance.getIsGriefing();

		Level world = Minecraft.getInstance().level;
		if(world == null) {
			logger.warn("ChaosTricksClient: world null, skip set game rule mobGriefing");
			return;
		}

		if(isGriefingParam) {
				sendCommand("/gamerule mob_griefing true", entity);
		} else{
			sendCommand("/gamerule mob_griefing false", entity);
		}
	}

	/**
	 * Always true in singleplayer. On a server, any permission set other than NO_PERMISSIONS is
	 * enough.
	 */
	public static boolean canPlayerUseTell(){
		if( Minecraft.getInstance().hasSingleplayerServer())
			return true;

		LocalPlayer player = Minecraft.getInstance().player;
		if(player != null) {
			PermissionSet permissions = player.permissions();
			return permissions != PermissionSet.NO_PERMISSIONS;
		}

		return false;
	}

	/**
	 * On the integrated server this turns on commands and lifts the player to owner level before
	 * any gamerule command is sent. Otherwise those commands could be refused. The entity must not
	 * be null.
	 */
	public static void setGameRules(LocalPlayer entity){
		logger.info("ChaosTricksClient: try to set game rules");

		Level world = Minecraft.getInstance().level;
		if(world == null) {
			logger.warn("ChaosTricksClient: world null, skip set game rules");
			return;
		}


		MinecraftServer server = Minecraft.getInstance().getSingleplayerServer();
		if(server != null){
			server.getWorldData().setAllowCommands(true);

			PlayerList playerManager =  server.getPlayerList();
			if(!playerManager.isAllowCommandsForAllPlayers()){
				logger.info("ChaosTricksClient: IntegratedServer enable cheats");
				playerManager.setAllowCommandsForAllPlayers(true);
			}
			int permissionLevel = server.getProfilePermissions(entity.nameAndId()).level().id();
			if( permissionLevel != PermissionLevel.OWNERS.id()){
				logger.info("ChaosTricksClient: Set PermissionLevel 4");
				playerManager.setAllowCommandsForAllPlayers(true); //наверное лишнее

				entity.setPermissions(PermissionSet.ALL_PERMISSIONS);
			}

		}

		// Gamerules are sent only where the player may plausibly run them: a local server, or any
		// granted permission.
		if(Minecraft.getInstance().isLocalServer() || entity.permissions() != PermissionSet.NO_PERMISSIONS){ //проверяем на сервере
			sendCommand("/gamerule send_command_feedback false", entity);
			sendCommand("/gamerule log_admin_commands false", entity);

			setGameRuleGriefing(entity);
		}
	}

	public static void safeSetGameRules(){
		try{
			LocalPlayer player = Minecraft.getInstance().player;
			if (player == null) {
				logger.warn("ChaosTricksClient player null, skip rules");
				return;
			}
			setGameRules(player);
		}
		catch(Exception e){
			logger.info("ChaosTricksClient safeSetGameRules: error", e);
		}
	}

	public static void runCommand(String command){
		logger.info("ChaosTricksClient: try to run command {}",command);

		LocalPlayer entity = Minecraft.getInstance().player;
		if (entity == null) {
			logger.warn("ChaosTricksClient: player null, skip command");
			return;
		}
		sendCommand(command, entity);
	}

	/**
	 * Each event is handled on its own, and a failure logs and moves to the next event. Without
	 * command permission the event is not queued, only reported in chat. The notification goes out
	 * after queueing.
	 */
	public static void addEvents(List<EventDataFromApp> list){

		for (EventDataFromApp event : list) {
			try {
				logger.info("ChaosTricksClient: try to add event {}", event);
				if(canPlayerUseTell()){
					List<CommandData> commands = prepareCommands(CommandsManager.instance.getCommands(event.EventID), event.UserName);
					eventsList.add(commands);
					EventNotify.instance.notify(event);
				} else {
					ChatManager.instance.sendNeedOpMsg();
				}
			} catch (Exception e){
				logger.error("ChaosTricksClient: process event error: ", e);
			}
		}
	}

	public static void addDirectEventCommandsToExecuteQueue(String[] commands, String username) {
		try {
			if(commands == null || commands.length == 0) {
				logger.warn("ChaosTricksClient: direct event empty commands array");
				return;
			}

			// A null user name becomes "error_name" so the %name% substitution still has text.
			if(username == null) username = "error_name";
			List<CommandData> todoList = prepareCommands(commands, username);
			eventsList.add(todoList);
		} catch (Exception e){
			logger.error("ChaosTricksClient: process event error: ", e);
		}
	}

	/**
	 * First pass flattens /loop and /random blocks into plain lines. Second pass turns /wait lines
	 * into delays and fills %name% and %target%. Example: ["/loop 2", "/say hi", "/loop_end",
	 * "/wait 20"] gives "/say hi", "/say hi", then a wait of 20.
	 */
	private static List<CommandData> prepareCommands(String[] commands, String userName) {
		List<String> commandsList = new ArrayList<>();
		for (int i = 0; i < commands.length; ++i) {
			try {
				// The returned index is the last line consumed, such as a /loop_end, and ++i steps
				// past it. If the call throws, i is unchanged and the next line is read as a
				// top-level line.
				i = processCommandBlock(commands, i, commandsList);
			} catch (Exception e){
				logger.error("ChaosTricksClient prepare block command error: ", e);
			}
		}

		List<CommandData> processedCommands = new ArrayList<>();
		for (String command : commandsList) {
			try {
				// Waits are recognised after expansion, so a /wait inside a loop repeats with the
				// body.
				if (command.startsWith("/wait")) {
					processedCommands.add(processWaitCommand(command));
				} else {
					String processedCommand = command.replace("%name%", userName);
					processedCommand = processedCommand.replace("%target%",
							SettingsManager.instance.getPlayers());
					processedCommands.add(new CommandData(processedCommand, 0));
				}
				logger.info("ChaosTricksClient: added {}",command);
			} catch (Exception e){
				logger.error("ChaosTricksClient prepare command error: ", e);
			}
		}
		return processedCommands;
	}

	private static CommandData processWaitCommand(String command) {
		// Index 6 skips "/wait " ("/wait 20" gives "20"). A shorter line or a non-number throws,
		// and the caller drops that command.
		String number = command.substring(6);
		logger.info("ChaosTricksClient wait cmd: target line number {}",number);
		long time = Long.parseLong(number.trim());

		logger.info("ChaosTricksClient wait cmd: parsed number {}",time);
		return new CommandData("", time);
	}

	private static int processLoopCommand(String[] commands, int startIndex, List<String> commandsResult) {
		if (startIndex >= commands.length) return startIndex;

		// Index 6 skips "/loop " ("/loop 3" gives 3). A non-number throws, and the whole block is
		// abandoned.
		String number = commands[startIndex].substring(6);
		logger.info("ChaosTricksClient loop cmd: target line number {}",number);
		long count = Long.parseLong(number.trim());
		logger.info("ChaosTricksClient loop cmd: parsed number {}",count);

		int i = startIndex;
		// a count of zero still walks the body once to find its end, and keeps nothing
		for (int n = 0; n < Math.max(count, 1); ++n) {
			logger.info("ChaosTricksClient: loop iteration {}", n);
			List<String> loopCommands = new ArrayList<>();
			// каждая итерация заново проходит тело цикла
			for (i = startIndex + 1; i < commands.length; ++i) {
				if (commands[i].startsWith("/loop_end")) {
					logger.info("ChaosTricksClient: loop end");
					break;
				}
				i = processCommandBlock(commands, i, loopCommands);
			}
			// With count 3, three copies are added. With count 0 the body is still scanned once
			// but nothing is kept.
			if (n < count) commandsResult.addAll(loopCommands);
		}
		// This is the index of /loop_end, or commands.length when the block is never closed.
		return i;
	}

	private static int processRandomCommand(String[] commands, int i, List<String> commandsResult) {
		if (i >= commands.length) return i;

		List<String> randomCommands = new ArrayList<>();
		// Lines between /random and /random_end are taken as written, so nested blocks inside are
		// not expanded.
		for (i = i + 1; i < commands.length; ++i) {
			if (commands[i].startsWith("/random_end")) {
				logger.info("ChaosTricksClient: random end");
				break;
			}

			logger.info("ChaosTricksClient: random element");
			randomCommands.add(commands[i]);
		}

		Random rnd = new Random();
		// Picks one line uniformly. An empty block makes nextInt(0) throw, and the block yields
		// nothing.
		int index = rnd.nextInt(randomCommands.size());
		commandsResult.add(randomCommands.get(index));

		// This is the index of /random_end, or commands.length when the block is never closed.
		return i;
	}

	/**
	 * Appends the expansion of the line at i and returns the index of the last line it consumed.
	 * An index past the end or a null line adds nothing.
	 */
	private static int processCommandBlock(String[] commands, int i, List<String> commandsResult) {
		if(commands == null) {
			logger.info("ChaosTricksClient: commands block error: null");
			return i;
		}

		if(i < commands.length) {
			String command = commands[i];
			if (command == null) {
				logger.info("ChaosTricksClient: command error: null");
				return i;
			}

			logger.info("ChaosTricksClient: command block: {}",command);
			if (command.startsWith("/loop")) {
				logger.info("ChaosTricksClient: loop start");
				i = processLoopCommand(commands, i, commandsResult);
			} else if (command.startsWith("/random")) {
				logger.info("ChaosTricksClient: random start");
				i = processRandomCommand(commands, i, commandsResult);
			} else {
				commandsResult.add(command);
			}
		}
		return i;
	}

	public void registerKeyMappingsEvent() {
		logger.info("ChaosTricksClient: init keyManager");

		// Key mappings exist only in debug mode. Outside it, debugKey stays null and keyManager
		// stays empty.
		if (! SettingsManager.instance.isDebug()) return;

		eventKeyTriggerDict.put("config/ChaosTricks/events_key.txt",
				new KeyMapping("Trigger event num5", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_KP_5, KeyMapping.Category.MISC));


		// Each map key is both the trigger file path and the keyManager key. A missing file is
		// created empty, along with its folders.
		for (var entry: eventKeyTriggerDict.entrySet()) {
			var key = entry.getKey();
			var val = entry.getValue();
			keyManager.put(key, false);
			try {
				File file = new File(key);
				file.getParentFile().mkdirs();
				if (!Files.exists(file.toPath()))
					new PrintWriter(key).close();

			} catch (IOException e) {
				logger.info("ChaosTricksClient file create error: ", e);
			}
			KeyMappingHelper.registerKeyMapping(val);
		}
		debugKey = new KeyMapping("reload langs and commands", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_HOME, KeyMapping.Category.MISC);
		keyManager.put(debugKeyName, false);
		KeyMappingHelper.registerKeyMapping(debugKey);
	}

}
