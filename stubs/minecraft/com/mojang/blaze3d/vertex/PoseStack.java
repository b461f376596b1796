// Stand-in for the real Minecraft host (not served by any registry here): the pose an entity is drawn with;
// only its scale is kept, and it tells it.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    private float x = 1.0F;
    private float y = 1.0F;
    private float z = 1.0F;

    public void scale(float x, float y, float z) {
        this.x *= x;
        this.y *= y;
        this.z *= z;
    }

    @Override
    public String toString() { return String.format("scale (%.2f, %.2f, %.2f)", x, y, z); }
}
