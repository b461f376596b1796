// Stand-in for the real Minecraft host (not served by any registry here): the setblock modes.
package net.minecraft.server.commands;

public class SetBlockCommand {
    public enum Mode { REPLACE, DESTROY }
}
