// Stand-in for the real Minecraft host (not served by any registry here): runs goals by priority; a goal
// starts when it can be used and no running goal of higher or equal priority holds one of its flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
    }

    public void tick() {
        for (Entry entry : goals) {
            if (entry.running && !entry.goal.canContinueToUse()) {
                entry.running = false;
                entry.goal.stop();
            }
        }
        for (Entry entry : goals) {
            if (entry.running || blocked(entry) || !entry.goal.canUse()) continue;
            for (Entry other : goals) {
                if (other.running && !Collections.disjoint(other.goal.getFlags(), entry.goal.getFlags())) {
                    other.running = false;
                    other.goal.stop();
                }
            }
            entry.running = true;
            entry.goal.start();
        }
        for (Entry entry : goals) {
            if (entry.running) entry.goal.tick();
        }
    }

    private boolean blocked(Entry entry) {
        for (Entry other : goals) {
            if (other.running && other.priority <= entry.priority && !Collections.disjoint(other.goal.getFlags(), entry.goal.getFlags())) return true;
        }
        return false;
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
