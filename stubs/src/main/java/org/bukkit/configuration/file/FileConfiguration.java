// Stand-in for the Bukkit 1.5 API (not the real server): a configuration that is kept in a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    protected FileConfiguration(Map<String, Object> map) {
        super(map);
    }

    /**
     * Bukkit's save(File) is concrete and writes saveToString() to the file.
     */
    public abstract void save(File file) throws IOException;
}
