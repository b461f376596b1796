/*
 * Server-side setup for the mod: initialization registers status effects, entities and their
 * attributes, then hooks command registration, a per-level end-of-tick callback, client-to-server
 * payload types and a networking receiver. Command strings that clients send through that receiver
 * go to onCommandReceived and run as the sending player. The tick callback drives the shared
 * ScheduleManager singleton and lets four effect singletons free their state for each world.
 */
package bft.chaostricksmod;

import bft.chaostricksmod.ServerSide.Commands.CustomDamageHealth;
import bft.chaostricksmod.ServerSide.Commands.CustomExplodeAllMonsters;
import bft.chaostricksmod.ServerSide.Commands.CustomKillAllMonsters;
import bft.chaostricksmod.ServerSide.Commands.CustomRemoveTorches;
import bft.chaostricksmod.ServerSide.Commands.CustomSetBlockAllPlayers;
import bft.chaostricksmod.ServerSide.Commands.CustomSummonCommand;
import bft.chaostricksmod.ServerSide.Commands.CustomSummonCommandAtTop;
import bft.chaostricksmod.ServerSide.CustomEffect.LaunchFast;
import bft.chaostricksmod.ServerSide.CustomEffect.LightningStorm;
import bft.chaostricksmod.ServerSide.CustomEffect.PushBackFast;
import bft.chaostricksmod.ServerSide.CustomEffect.PushForwardFast;
import bft.chaostricksmod.ServerSide.Managers.EffectManager;
import bft.chaostricksmod.ServerSide.Managers.EntityManager;
import bft.chaostricksmod.ServerSide.Managers.ScheduleManager;
import bft.chaostricksmod.ServerSide.ModPackages.CheckServerMod;
import bft.chaostricksmod.ServerSide.ModPackages.SendCmd;
import bft.chaostricksmod.ServerSide.ServerModNetworking;
import bft.chaostricksmod.ServerSide.Utility.SharedUtility;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Класс, отвечающий за обработку логики с серверной стороны.
 * Эффекты, особые мобы, команды и т.д.
 */
public class ChaosTricks implements ModInitializer {

	public void onInitialize() {
		SharedUtility.logger.info("ChaosTricks: onInitialize");

		EffectManager.registerStatusEffects();
		EntityManager.registerEntities();
		// Called after registerEntities, so the entity types exist before their attributes are
		// created.
		EntityManager.attributeCreation();

		// Fabric fires this callback each time a command dispatcher is built, for example at
		// server start and on reload, so commandsInit can run more than once; the environment
		// argument is ignored, so the commands register in every environment.
		CommandRegistrationCallback.EVENT.register((dispatcher,
													registryAccess,
													environment)
				-> commandsInit(dispatcher, registryAccess));

		// END_LEVEL_TICK fires once per loaded level, so with three dimensions onServerTick, and
		// with it ScheduleManager.onTickWork, runs three times per game tick.
		ServerTickEvents.END_LEVEL_TICK.register(ChaosTricks::onServerTick);

		// Payload types are registered here, before the receivers on the next lines are set up.
		registerPayload();

		ServerModNetworking modNetworking = new ServerModNetworking(this::onCommandReceived);
		modNetworking.registerReceivers();
	}

	private void registerPayload(){
		PayloadTypeRegistry<RegistryFriendlyByteBuf> c2s = PayloadTypeRegistry.serverboundPlay();

		c2s.register(CheckServerMod.ID, CheckServerMod.CODEC);
		c2s.register(SendCmd.ID, SendCmd.CODEC);

		// On a physical client the server-to-client types are skipped in this path; only a
		// dedicated server registers them here.
		if(FabricLoader.getInstance().getEnvironmentType() != EnvType.CLIENT)
			SharedUtility.registerPayloadS2C();
	}

	/**
	 * Each guard logs and returns, so a missing context, server, command manager, player or source
	 * drops the command without any reply to the client.
	 */
	private void onCommandReceived(ServerPlayNetworking.Context context, String cmd){

		if(context == null) {
			SharedUtility.logger.error("ChaosTricks executeCommand: context null");
			return;
		}


		MinecraftServer server = context.server();
		if(server == null) {
			SharedUtility.logger.error("ChaosTricks executeCommand: server null");
			return;
		}
		Commands commandManager = server.getCommands();
		if(commandManager == null) {
			SharedUtility.logger.error("ChaosTricks executeCommand: commandManager null");
			return;
		}

		ServerPlayer player= context.player();
		if(player == null){
			SharedUtility.logger.error("ChaosTricks executeCommand: player null");
			return;
		}

		// The source carries the sending player's permission level, position and dimension, so the
		// command runs with exactly that player's rights.
		CommandSourceStack commandSource = player.createCommandSourceStack();
		if (commandSource == null){
			SharedUtility.logger.error("ChaosTricks executeCommand: commandSource null");
			return;
		}

		// performPrefixedCommand strips one leading slash, so "/kill" and "kill" behave the same.
		commandManager.performPrefixedCommand(commandSource, cmd);
	}

	public static void onServerTick(ServerLevel world) {
		ScheduleManager.getInstance().onTickWork();

		// clear all
		if (world != null) {
			// Runs on every tick of every level, so each effect can release data it holds for this
			// particular world.
			LightningStorm.instance.freeMemoryCheckingServer(world);
			PushForwardFast.instance.freeMemoryCheckingServer(world);
			PushBackFast.instance.freeMemoryCheckingServer(world);
			LaunchFast.instance.freeMemoryCheckingServer(world);
		}
	}

	/**
	 * Only commands that resolve blocks, items or entity types receive registryAccess; the rest
	 * need just the dispatcher.
	 */
	public static void commandsInit(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext registryAccess) {
		SharedUtility.logger.info("ChaosTricks commands setup");
		CustomSummonCommand.register(dispatcher, registryAccess);
		CustomSummonCommandAtTop.register(dispatcher, registryAccess);
		CustomKillAllMonsters.register(dispatcher);
		CustomSetBlockAllPlayers.register(dispatcher, registryAccess);
		CustomExplodeAllMonsters.register(dispatcher);
		CustomDamageHealth.register(dispatcher);
		CustomRemoveTorches.register(dispatcher);
	}
}
