package bft.chaostricksmod.ServerSide.Entities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

// the plain custom creeper: swells near the player and explodes once
public class BaseCustomCreeperStandard extends BaseCreeperCustomExplode {
    public BaseCustomCreeperStandard(EntityType<? extends Monster> type, Level worldIn) {
        super(type, worldIn);
    }
}
