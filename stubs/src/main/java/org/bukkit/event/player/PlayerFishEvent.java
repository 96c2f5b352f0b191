// Stand-in for the Bukkit 1.5 API (not the real server): a fishing line thrown or reeled in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerFishEvent extends PlayerEvent {
    public enum State {
        /**
         * Bukkit has more states, such as FISHING.
         */
        CAUGHT_FISH, FAILED_ATTEMPT
    }

    private final State state;

    public PlayerFishEvent(Player player, State state) {
        super(player);
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
