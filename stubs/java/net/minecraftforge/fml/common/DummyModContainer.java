package net.minecraftforge.fml.common;

import com.google.common.eventbus.EventBus;

/** Stand-in for FML's mod container base. */
public class DummyModContainer {

    private final ModMetadata metadata;
    private boolean enabled = true;

    public DummyModContainer(ModMetadata metadata) {
        this.metadata = metadata;
    }

    public ModMetadata getMetadata() {
        return metadata;
    }

    public boolean registerBus(EventBus bus, LoadController controller) {
        return false;
    }

    public void setEnabledState(boolean enabled) {
        this.enabled = enabled;
    }
}
