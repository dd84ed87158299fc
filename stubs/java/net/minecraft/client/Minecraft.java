package net.minecraft.client;

import com.sun.jna.platform.win32.WinDef;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Arrays;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiChat;
import net.minecraft.client.gui.GuiRepair;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiScreenBook;
import net.minecraft.client.gui.inventory.GuiEditSign;
import net.minecraft.tileentity.TileEntitySign;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import standin.Windows;

/**
 * Stand-in for the game: its window, made through the Windows stand-in, its font renderer and
 * current screen, and the render loop, which posts RenderTickEvent and, in run, acts out a player
 * read one action a line, printing after each what the screen draws and what the IME holds.
 */
public class Minecraft {

    private static final String ACTIONS = "actions: chat [TEXT], anvil, sign, book, signed-book, close, "
            + "compose TEXT [ATTRIBUTE DIGITS], candidates [SELECTION CANDIDATE...], commit, tick N, draw, recreate, quit";

    public final FontRenderer fontRenderer = new FontRenderer();
    public GuiScreen currentScreen;
    public WinDef.HWND window;

    public Minecraft() {
        createWindow();
    }

    public void createWindow() {
        window = Windows.INSTANCE.StubCreateWindow("Minecraft 1.12.2", "LWJGL");
    }

    /**
     * A null screen leaves no screen open here, unlike the game, which opens the main menu when no
     * world is loaded; this stub also posts no GuiOpenEvent, which Forge's game does.
     */
    public void displayGuiScreen(GuiScreen screen) {
        if (currentScreen != null) {
            currentScreen.onGuiClosed();
        }
        currentScreen = screen;
        if (screen != null) {
            // Always 320 by 240 here, unlike the game, which passes the scaled window size.
            screen.setWorldAndResolution(this, 320, 240);
        }
    }

    public void runRenderTick() {
        // Posts one event per call, whereas the game posts a start and an end RenderTickEvent
        // around each frame.
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent());
    }

    public void run(BufferedReader player) throws IOException {
        Windows windows = Windows.INSTANCE;
        System.out.println(ACTIONS);
        for (String line; (line = player.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split(" +");
            int ticks = 1;
            System.out.println("> " + line);
            try {
                switch (words[0]) {
                    case "chat": displayGuiScreen(new GuiChat(words.length > 1 ? words[1] : "")); break;
                    case "anvil": displayGuiScreen(new GuiRepair()); break;
                    case "sign": displayGuiScreen(new GuiEditSign(new TileEntitySign())); break;
                    case "book": displayGuiScreen(new GuiScreenBook(true)); break;
                    case "signed-book": displayGuiScreen(new GuiScreenBook(false)); break;
                    case "close": displayGuiScreen(null); break;
                    case "compose":
                        char[] text = words.length > 1 ? words[1].toCharArray() : new char[0];
                        byte[] attributes = new byte[text.length];
                        for (int i = 0; words.length > 2 && i < text.length && i < words[2].length(); i++) {
                            attributes[i] = (byte) (words[2].charAt(i) - '0');
                        }
                        windows.StubCompose(text, attributes, text.length);
                        break;
                    case "candidates":
                        String list = String.join("\n", Arrays.asList(words).subList(Math.min(2, words.length), words.length));
                        windows.StubCandidates(list.toCharArray(), list.length(), words.length > 1 ? Integer.parseInt(words[1]) : 0);
                        break;
                    case "commit": windows.StubCommit(); break;
                    case "tick": ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1; break;
                    case "draw": break;
                    case "recreate": windows.StubDestroyWindow(window); createWindow(); break;
                    default: System.out.println(ACTIONS); continue;
                }
            } catch (NumberFormatException e) {
                System.out.println(ACTIONS);
                continue;
            }
            for (int i = 0; i < ticks; i++) {
                runRenderTick();
            }
            System.out.println("screen: " + (currentScreen == null ? "none" : currentScreen.getClass().getSimpleName()));
            if (currentScreen != null) {
                currentScreen.drawScreen(0, 0, 0);
            }
            char[] composition = new char[256];
            System.out.printf("ime: %s, %s, composition \"%s\", candidates %s, keys sent %d (last 0x%x)%n",
                    windows.StubAttached() ? "attached" : "detached", windows.StubConversion() == 0 ? "alphanumeric" : "native",
                    new String(composition, 0, windows.StubComposition(composition, 256)),
                    windows.StubCandidatesOpen() ? "shown" : "hidden", windows.StubKeysSent(), windows.StubLastKey());
        }
    }
}
