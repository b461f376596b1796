// Stand-in for the real Minecraft host (not served by any registry here): a damage source: its id, tags and the entity that caused it.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Set<TagKey<DamageType>> tags;
    private final Entity causingEntity;

    public DamageSource(String msgId, Set<TagKey<DamageType>> tags, Entity causingEntity) {
        this.msgId = msgId;
        this.tags = tags;
        this.causingEntity = causingEntity;
    }

    public boolean is(TagKey<DamageType> tag) { return tags.contains(tag); }

    public Entity getEntity() { return causingEntity; }

    public String getMsgId() { return msgId; }
}
