package net.minecraftforge.fml.relauncher;

/** Stand-in for FML's side. */
public enum Side {
    /**
     * No isClient or isServer here, unlike FML's Side.
     */
    CLIENT, SERVER
}
