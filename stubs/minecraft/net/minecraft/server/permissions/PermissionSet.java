// Stand-in for the real Minecraft host (not served by any registry here): what a player or command source may do.
package net.minecraft.server.permissions;

public interface PermissionSet {
    PermissionSet NO_PERMISSIONS = LevelBasedPermissionSet.ALL;
    PermissionSet ALL_PERMISSIONS = LevelBasedPermissionSet.OWNER;

    boolean hasPermission(PermissionLevel level);
}
