package com.evvevia.IntelliInput;

import com.evvevia.IntelliInput.asm.IntelliInputModContainer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.relauncher.CoreModManager;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.Before;
import org.junit.BeforeClass;
import standin.Windows;

/**
 * Starts the game as the launcher does, with no screen open before each test, and reads what a
 * screen draws.
 */
public class GameFixture {

    protected static final Windows windows = Windows.INSTANCE;
    protected static Minecraft minecraft;

    @BeforeClass
    public static void startGame() {
        Windows.start(false);
        minecraft = new Minecraft();
        initialize(Side.CLIENT);
    }

    @Before
    public void closeScreen() {
        minecraft.displayGuiScreen(null);
        // The tick lets the mod react to the close; TickHandlerTest shows that this empties
        // inputFields and detaches the IME.
        minecraft.runRenderTick();
    }

    public static void initialize(Side side) {
        CoreModManager.initialize(new IntelliInputModContainer(), side);
    }

    public static String drawn(GuiScreen screen) throws UnsupportedEncodingException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // UTF-8 on both ends keeps Japanese text intact, and finally restores the console even if
        // drawing throws.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            screen.drawScreen(0, 0, 0);
        } finally {
            System.setOut(console);
        }
        return out.toString("UTF-8");
    }
}
