// Stand-in for the real Minecraft host (not served by any registry here): permissions given by a level.
package net.minecraft.server.permissions;

public enum LevelBasedPermissionSet implements PermissionSet {
    ALL(PermissionLevel.ALL), MODERATOR(PermissionLevel.MODERATORS), GAMEMASTER(PermissionLevel.GAMEMASTERS),
    ADMIN(PermissionLevel.ADMINS), OWNER(PermissionLevel.OWNERS);

    private final PermissionLevel level;

    LevelBasedPermissionSet(PermissionLevel level) {
        this.level = level;
    }

    public PermissionLevel level() { return level; }

    @Override
    public boolean hasPermission(PermissionLevel required) { return level.id() >= required.id(); }
}
