// Stand-in for the real Minecraft host (not served by any registry here): the saved world settings.
package net.minecraft.world.level.storage;

public class WorldData {
    private boolean allowCommands;

    public WorldData(boolean allowCommands) {
        this.allowCommands = allowCommands;
    }

    public boolean isAllowCommands() { return allowCommands; }

    public void setAllowCommands(boolean allowCommands) { this.allowCommands = allowCommands; }
}
