// Stand-in for the real Minecraft host (not served by any registry here): a position "x y z" where each part
// may be relative to the source (~ or ~n).
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<Coordinates> {
    private static final SimpleCommandExceptionType INCOMPLETE = new SimpleCommandExceptionType(new LiteralMessage("Incomplete (expected 3 coordinates)"));

    public static Vec3Argument vec3() { return new Vec3Argument(); }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        double[] values = new double[3];
        boolean[] relative = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') throw INCOMPLETE.createWithContext(reader);
                reader.skip();
            }
            if (!reader.canRead()) throw INCOMPLETE.createWithContext(reader);
            relative[i] = reader.peek() == '~';
            if (relative[i]) reader.skip();
            // Local ^ coordinates fail here, and whole numbers are not centered, while Minecraft
            // accepts ^ and adds 0.5 to an integer x or z.
            if (!relative[i] || reader.canRead() && reader.peek() != ' ') values[i] = reader.readDouble();
        }
        return source -> {
            Vec3 base = source.getPosition();
            return new Vec3(values[0] + (relative[0] ? base.x : 0), values[1] + (relative[1] ? base.y : 0), values[2] + (relative[2] ? base.z : 0));
        };
    }

    public static Vec3 getVec3(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class).getPosition(context.getSource());
    }
}
