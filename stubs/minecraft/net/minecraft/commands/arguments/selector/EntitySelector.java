// Stand-in for the real Minecraft host (not served by any registry here): @a @p @s @r @e or a player's name.
package net.minecraft.commands.arguments.selector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class EntitySelector {
    private static final DynamicCommandExceptionType UNKNOWN = new DynamicCommandExceptionType(s -> new LiteralMessage("Unknown selector type '" + s + "'"));
    private static final SimpleCommandExceptionType ONLY_PLAYERS = new SimpleCommandExceptionType(new LiteralMessage("Only players may be affected by this command, but the provided selector includes entities"));
    private static final SimpleCommandExceptionType INVALID_NAME = new SimpleCommandExceptionType(new LiteralMessage("Invalid name or UUID"));
    private final char kind;
    private final String name;

    private EntitySelector(char kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    public static EntitySelector parse(StringReader reader, boolean playersOnly) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            char kind = reader.canRead() ? reader.read() : ' ';
            if ("apsre".indexOf(kind) < 0) {
                reader.setCursor(start);
                throw UNKNOWN.createWithContext(reader, "@" + kind);
            }
            if (kind == 'e' && playersOnly) {
                reader.setCursor(start);
                throw ONLY_PLAYERS.createWithContext(reader);
            }
            // Selector arguments in square brackets, such as [limit=1], which Minecraft parses,
            // are not read; the cursor stops after the letter.
            return new EntitySelector(kind, null);
        }
        String name = reader.readUnquotedString();
        if (name.isEmpty()) throw INVALID_NAME.createWithContext(reader);
        return new EntitySelector(' ', name);
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> players = new ArrayList<>(source.getServer().getPlayerList().getPlayers());
        switch (kind) {
            case 's': return source.getEntity() instanceof ServerPlayer player ? List.of(player) : List.of();
            case 'p': return players.stream().min(Comparator.comparingDouble(p -> p.distanceToSqr(source.getPosition()))).map(List::of).orElse(List.of());
            case 'r': return players.isEmpty() ? players : List.of(players.get(source.getLevel().random.nextInt(players.size())));
            case 'a': return players;
            // A UUID is only compared as a name here, while Minecraft resolves it to the entity
            // with that UUID.
            default: return players.stream().filter(p -> p.nameAndId().name().equalsIgnoreCase(name)).toList();
        }
    }

    public List<? extends Entity> findEntities(CommandSourceStack source) {
        if (kind == 's') return source.getEntity() == null ? List.of() : List.of(source.getEntity());
        if (kind != 'e') return findPlayers(source);
        return source.getLevel().getEntitiesOfClass(Entity.class, new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7), Entity::isAlive);
    }
}
