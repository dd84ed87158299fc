package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Forge's configuration: reads the file's "category {" blocks of "B:key=value" lines
 * when it exists, and save() writes every category back, creating the folder.
 */
public class Configuration {

    private final File file;
    private final Map<String, Map<String, Property>> categories = new TreeMap<>();

    public Configuration(File file) {
        this.file = file;
        if (!file.exists()) {
            return;
        }
        try {
            Map<String, Property> category = null;
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.endsWith("{")) {
                    category = categories.computeIfAbsent(line.substring(0, line.length() - 1).trim(), c -> new TreeMap<>());
                } else if (line.equals("}")) {
                    // A nested block's closing brace ends every block here, unlike Forge, which
                    // returns to the parent category.
                    category = null;
                } else if (category != null && line.startsWith("B:") && line.contains("=")) {
                    category.put(line.substring(2, line.indexOf('=')), new Property(line.substring(line.indexOf('=') + 1)));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public Property get(String category, String key, boolean defaultValue) {
        return categories.computeIfAbsent(category, c -> new TreeMap<>())
                .computeIfAbsent(key, k -> new Property(String.valueOf(defaultValue)));
    }

    public void save() {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            out.println("# Configuration file");
            for (Map.Entry<String, Map<String, Property>> category : categories.entrySet()) {
                out.println();
                out.println(category.getKey() + " {");
                for (Map.Entry<String, Property> property : category.getValue().entrySet()) {
                    out.println("    B:" + property.getKey() + "=" + property.getValue().value);
                }
                out.println("}");
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
