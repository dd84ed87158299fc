package net.minecraft.tileentity;

/** Stand-in for the game's sign: its four lines. */
public class TileEntitySign {

    public final String[] signText = {"", "", "", ""};
}
