// Stand-in for the real Minecraft host (not served by any registry here): a cat.
package net.minecraft.world.entity.animal.feline;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Cat extends Animal {
    public Cat(EntityType<? extends Cat> type, Level level) {
        super(type, level);
    }
}
