// Stand-in for the real Minecraft game (not served by any registry here): starts the built-ins and the mods
// through fabric.mod.json (main, then client entrypoints), makes a new single-player flat world (cheats off)
// that the player joins, and runs one game tick: the integrated server, what its packets carry to the
// client, the client, and what the client sends back. It prints what a player would see.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public final class Game {
    public static final List<String> OUTPUT = Collections.synchronizedList(new ArrayList<>());
    private static Game instance;
    private final Minecraft minecraft = Minecraft.getInstance();
    private final Queue<Runnable> toServer = new ConcurrentLinkedQueue<>();
    private final Queue<Runnable> toClient = new ConcurrentLinkedQueue<>();
    private IntegratedServer server;
    private ServerPlayer serverPlayer;
    private LocalPlayer localPlayer;
    private PermissionSet sentPermissions;
    private String shownInventory = "";

    public static void print(String line) {
        OUTPUT.add(line);
        System.out.println(line);
    }

    public static void world(String text) { print("[world] " + text); }

    public static void chat(String text) { print("[chat] " + text); }

    public static synchronized Game start() {
        if (instance == null) {
            Bootstrap.bootStrap();
            instance = new Game();
            for (ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) {
                print("[game] main entrypoint " + mod.getClass().getName());
                mod.onInitialize();
            }
            for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
                print("[game] client entrypoint " + mod.getClass().getName());
                mod.onInitializeClient();
            }
        }
        return instance;
    }

    public static Game get() { return instance; }

    public IntegratedServer server() { return server; }

    public ServerPlayer serverPlayer() { return serverPlayer; }

    public void toServer(Runnable packet) { toServer.add(packet); }

    public void toClient(Runnable packet) { toClient.add(packet); }

    public void newWorld() {
        toServer.clear();
        toClient.clear();
        server = new IntegratedServer("Player", false);
        ServerLevel level = server.overworld();
        serverPlayer = new ServerPlayer(server, level, new NameAndId(UUID.nameUUIDFromBytes("Player".getBytes()), "Player"));
        serverPlayer.setPos(0.5, 64, 0.5);
        ItemStack pickaxe = new ItemStack(Items.DIAMOND_PICKAXE);
        pickaxe.setDamageValue(100);
        serverPlayer.getInventory().setItem(0, pickaxe);
        serverPlayer.getInventory().setItem(1, new ItemStack(Items.BREAD, 5));
        serverPlayer.getInventory().setItem(2, new ItemStack(Items.COBBLESTONE, 32));
        serverPlayer.getInventory().setItem(8, new ItemStack(Items.TORCH, 16));
        shownInventory = serverPlayer.getInventory().toString();
        server.getPlayerList().getPlayers().add(serverPlayer);
        level.addFreshEntity(serverPlayer);
        ClientLevel clientLevel = new ClientLevel(level);
        localPlayer = new LocalPlayer(clientLevel, serverPlayer.nameAndId());
        localPlayer.setId(serverPlayer.getId());
        clientLevel.addFreshEntity(localPlayer);
        sentPermissions = null;
        ClientPacketListener connection = new ClientPacketListener(serverPlayer);
        minecraft.setWorld(server, clientLevel, localPlayer, connection);
        syncToClient();
        print("[game] Player joined a new flat world (cheats off), inventory " + shownInventory);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, ClientPlayNetworking::send, minecraft);
    }

    public void tick() {
        Runnable packet;
        while ((packet = toServer.poll()) != null) packet.run();
        ServerLevel level = server.overworld();
        level.tick();
        ServerTickEvents.END_LEVEL_TICK.invoker().onEndTick(level);
        String inventory = serverPlayer.getInventory().toString();
        if (!inventory.equals(shownInventory)) world("Player inventory " + (shownInventory = inventory));
        syncToClient();

        while ((packet = toClient.poll()) != null) packet.run();
        Vec3 motion = localPlayer.getDeltaMovement();
        boolean mayfly = localPlayer.getAbilities().mayfly;
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(minecraft);
        // Client motion is written straight to the server player; in the game the client sends its
        // position to the server, not its motion.
        if (!localPlayer.getDeltaMovement().equals(motion)) serverPlayer.setDeltaMovement(localPlayer.getDeltaMovement());
        Abilities abilities = serverPlayer.getAbilities();
        // The client's mayfly is copied back to the server here; in the game the client's
        // abilities packet carries only flying, and the server keeps flying only if it already
        // allows flight.
        abilities.mayfly = localPlayer.getAbilities().mayfly;
        abilities.flying = localPlayer.getAbilities().flying;
        if (mayfly != abilities.mayfly) print("[client] Player may fly: " + abilities.mayfly);
    }

    // what the server's packets tell the client about its player
    private void syncToClient() {
        // Position, motion, collision and tick count are pushed from server to client every tick;
        // the game's client moves its own player and works these out itself.
        localPlayer.setPos(serverPlayer.position());
        localPlayer.setDeltaMovement(serverPlayer.getDeltaMovement());
        localPlayer.horizontalCollision = serverPlayer.horizontalCollision;
        localPlayer.tickCount = serverPlayer.tickCount;
        localPlayer.setHealth(serverPlayer.getHealth());
        localPlayer.getActiveEffectsMap().clear();
        serverPlayer.getActiveEffectsMap().forEach((effect, instance) -> localPlayer.getActiveEffectsMap().put(effect, new MobEffectInstance(instance)));
        PermissionSet permissions = serverPlayer.permissions();
        if (permissions != sentPermissions) localPlayer.setPermissions(sentPermissions = permissions);
    }
}
