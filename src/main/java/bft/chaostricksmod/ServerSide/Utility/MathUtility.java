package bft.chaostricksmod.ServerSide.Utility;

import net.minecraft.core.Vec3i;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class MathUtility {
    // the block coordinates that hold the point
    public static Vec3i convertVec3To3i(Vec3 vec) {
        return new Vec3i(Mth.floor(vec.x), Mth.floor(vec.y), Mth.floor(vec.z));
    }
}
