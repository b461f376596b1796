// Stand-in for the real Minecraft host (not served by any registry here): an entity's attribute values.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class AttributeMap {
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    public double getValue(Holder<Attribute> attribute) { return supplier.getValue(attribute); }

    public boolean hasAttribute(Holder<Attribute> attribute) { return supplier.hasAttribute(attribute); }
}
