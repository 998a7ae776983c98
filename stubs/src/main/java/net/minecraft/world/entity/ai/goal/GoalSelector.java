// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Each tick: stops goals that can't go on, starts those that can be used (by priority), then ticks the running ones. */
public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public Set<WrappedGoal> getAvailableGoals() {
        return availableGoals;
    }

    public void tick() {
        List<WrappedGoal> goals = new ArrayList<>(availableGoals);
        goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
        for (WrappedGoal wrapped : goals) {
            Goal goal = wrapped.getGoal();
            if (wrapped.running && !goal.canContinueToUse()) {
                wrapped.running = false;
                goal.stop();
            } else if (!wrapped.running && goal.canUse()) {
                wrapped.running = true;
                goal.start();
            }
        }
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running) wrapped.getGoal().tick();
        }
    }
}
