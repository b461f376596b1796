/*
 * Queues actions to run after a number of calls to onTickWork, through one shared instance. Each
 * task holds a countdown that drops by one per call. At zero or below the action runs and the task
 * is dropped. Errors from actions, or from the pass itself, are caught and logged until fixed
 * per-kind limits run out, so a failing task cannot stop later ticks.
 */
package bft.chaostricksmod.ServerSide.Managers;

import bft.chaostricksmod.ServerSide.Utility.SharedUtility;

import java.util.ArrayList;
import java.util.List;

public class ScheduleManager {
    /**
     * Created eagerly, so every caller of getInstance shares one task list for the life of the
     * program.
     */
    private static final ScheduleManager manager = new ScheduleManager();
    public static ScheduleManager getInstance(){return manager;}

    /**
     * Each counter allows ten error logs in total and is never reset; after that, failures of that
     * kind pass silently.
     */
    private int actionLogLimit = 10, tickLogLimit = 10;

    private class Task{
        private int tickDelay;
        private final Runnable action;
        public Task(Runnable action, int tickDelay) {
            this.action = action;
            this.tickDelay = tickDelay;
        }
    }

    private final List<Task> tasks = new ArrayList<>();

    /**
     * A delay of 0 runs on the next call; a delay of n runs on call n+1. For example, with delay
     * 2, the first call takes it to 1, the second to 0, and the third runs it.
     */
    public void addTask(Runnable action, int tickDelay){
        tasks.add(new Task(action, tickDelay));
    }

    public void onTickWork(){
        try {
            // Walking backward lets remove(i) shift only entries already visited. Tasks appended
            // by a running action land past i and are first seen on the next call.
            for (int i=tasks.size()-1; i>=0; i--) {
                Task t = tasks.get(i);
                if (t.tickDelay <= 0){
                    // A task with a null action is simply dropped when its countdown reaches zero.
                    if (t.action != null) {
                        try {
                            t.action.run();
                        } catch (Exception e) {
                            if (actionLogLimit > 0) {
                                actionLogLimit--;
                                SharedUtility.logger.error("ChaosTricks onTickWork task action error:", e);
                            }
                        }
                    }
                    // Removal happens even when the action threw, so a failing task runs at most
                    // once.
                    tasks.remove(i);
                }else {
                    t.tickDelay--;
                }
            }
        } catch (Exception e) {
            if (tickLogLimit > 0) {
                tickLogLimit--;
                SharedUtility.logger.error("ChaosTricks onTickWork error:", e);
            }
        }
    }
}
