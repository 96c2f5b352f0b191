// Stand-in for the Bukkit 1.5 API (not the real server): a firework burst and its builder.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

/**
 * A firework burst built through Builder; this stub has only BURST and defaults to it, while
 * Bukkit's builder defaults to BALL and will not build without a colour.
 */
public class FireworkEffect {
    public enum Type {
        BURST
    }

    private final boolean flicker;
    private final boolean trail;
    private final List<Color> colors;
    private final Type type;

    FireworkEffect(boolean flicker, boolean trail, List<Color> colors, Type type) {
        this.flicker = flicker;
        this.trail = trail;
        this.colors = colors;
        this.type = type;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return type + " " + colors + (flicker ? " flicker" : "") + (trail ? " trail" : "");
    }

    public static final class Builder {
        private boolean flicker;
        private boolean trail;
        private final List<Color> colors = new ArrayList<Color>();
        private Type type = Type.BURST;

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        public Builder withColor(Color color) {
            colors.add(color);
            return this;
        }

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public FireworkEffect build() {
            return new FireworkEffect(flicker, trail, new ArrayList<Color>(colors), type);
        }
    }
}
