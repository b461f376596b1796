// Stand-in for the real Minecraft host (not served by any registry here): what command arguments look up (here the built-in registries).
package net.minecraft.commands;

public class CommandBuildContext {
}
