package net.minecraft.client.settings;

/** Stand-in for the game's key binding: counts presses and hands them out one at a time. */
public class KeyBinding {

    public int pressTime;

    public boolean func_151468_f() {
        if (pressTime == 0) {
            return false;
        }
        --pressTime;
        return true;
    }
}
