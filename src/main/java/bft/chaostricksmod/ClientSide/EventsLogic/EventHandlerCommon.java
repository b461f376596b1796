/*
 * Runs the client-side effect pass each tick over the shared EffectManager list. For every
 * non-null effect the local player has, it passes that effect's amplifier to the effect's client
 * update, and then every non-null effect checks for its own removal. Each of the two steps is
 * guarded separately, so one failing effect does not stop the rest.
 */
package bft.chaostricksmod.ClientSide.EventsLogic;

import bft.chaostricksmod.ServerSide.CustomEffect.BaseEffect;
import bft.chaostricksmod.ServerSide.Managers.EffectManager;
import bft.chaostricksmod.ServerSide.Utility.SharedUtility;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.Level;

public class EventHandlerCommon {

    //region TICK
    public static void onClientTick(Level world, LocalPlayer player) {
        try {
            for (BaseEffect effect : EffectManager.effectsList) {
                if (effect == null)
                {
                    continue;
                }

                try {
                    Holder<MobEffect> holder = effect.GetHolder();

                    // getEffect is only read after hasEffect confirms the effect is present on the
                    // player.
                    if (player.hasEffect(holder)) {
                        effect.applyUpdateEffectClient(
                                player,
                                player.getEffect(holder).getAmplifier()
                        );
                    }
                } catch (Exception ex) {
                    limitedLogError("ChaosTricksClient onClientTick onPerformEffectLocal:", ex);
                }

                try {
                    // Runs whether or not the player has the effect.
                    effect.checkEffectRemovedClient(world);
                } catch (Exception exx) {
                    limitedLogError("ChaosTricksClient onClientTick:", exx);
                }
            }
        } catch (Exception e) {
            // защита на случай нулевого списка эффектов и прочего
            limitedLogError("ChaosTricksClient onClientTick:", e);
        }
    }
    //endregion

    //region Logging
    private static int logLimit = 10;

    /**
     * The counter is static and never refilled, so once ten errors have been logged in total,
     * later ones are dropped.
     */
    private static void limitedLogError(String msg, Exception ex) {
        if (logLimit > 0) {
            logLimit--;
            SharedUtility.logger.error(msg, ex);
        }
    }
    //endregion
}
