package bft.chaostricksmod.ServerSide.Utility;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;

public class EnemyUtility {
    // hostile mobs only: animals and other peaceful mobs are left alone
    public static boolean isEnemy(Mob mob) {
        return mob instanceof Enemy;
    }
}
