package net.minecraftforge.fml.common.gameevent;

/** Stand-in for FML's tick events. */
public class TickEvent {

    /**
     * Carries no phase or renderTickTime here, unlike FML.
     */
    public static class RenderTickEvent extends TickEvent {
    }
}
