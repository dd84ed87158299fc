package net.minecraftforge.fml.common;

import com.google.common.eventbus.EventBus;

/** Stand-in for FML's mod container base. */
public class DummyModContainer {

    private final ModMetadata metadata;

    public DummyModContainer(ModMetadata metadata) {
        this.metadata = metadata;
    }

    public ModMetadata getMetadata() {
        return metadata;
    }

    public boolean registerBus(EventBus bus, LoadController controller) {
        return false;
    }

    /** Nothing in this stand-in lists or skips disabled mods, so the state is not kept. */
    public void setEnabledState(boolean enabled) {
    }
}
