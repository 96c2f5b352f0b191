// Stand-in for the Bukkit 1.5 API (not the real server): YAML files loaded and saved with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    YamlConfiguration(Map<String, Object> map) {
        super(map);
    }

    /** Loads the file; a file that is missing or can't be read loads as empty. */
    public static YamlConfiguration loadConfiguration(File file) {
        Object tree = null;
        if (file.exists()) {
            try (InputStream in = Files.newInputStream(file.toPath())) {
                tree = new Yaml().load(in);
            } catch (Exception e) {
                System.err.println("Cannot load " + file + ": " + e);
            }
        }
        return new YamlConfiguration(sectionOf(tree));
    }

    // YAML keys such as 17: come back as numbers; Bukkit hands them on as strings
    private static Map<String, Object> sectionOf(Object tree) {
        Map<String, Object> section = new LinkedHashMap<String, Object>();
        if (tree instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) tree).entrySet()) {
                Object value = e.getValue();
                section.put(String.valueOf(e.getKey()), value instanceof Map ? sectionOf(value) : value);
            }
        }
        return section;
    }

    @Override
    public void save(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(map, out);
        }
    }
}
