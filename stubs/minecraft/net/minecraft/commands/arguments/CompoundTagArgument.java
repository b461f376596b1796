// Stand-in for the real Minecraft host (not served by any registry here): an SNBT compound argument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;

public class CompoundTagArgument implements ArgumentType<CompoundTag> {
    public static CompoundTagArgument compoundTag() { return new CompoundTagArgument(); }

    @Override
    public CompoundTag parse(StringReader reader) throws CommandSyntaxException { return TagParser.parseCompoundAsArgument(reader); }
}
