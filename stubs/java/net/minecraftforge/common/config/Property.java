package net.minecraftforge.common.config;

/** Stand-in for Forge's config property: one boolean value, kept as the text the file holds. */
public class Property {

    String value;

    Property(String value) {
        this.value = value;
    }

    public boolean getBoolean(boolean defaultValue) {
        return "true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value) ? Boolean.parseBoolean(value) : defaultValue;
    }

    public void set(boolean value) {
        this.value = String.valueOf(value);
    }
}
