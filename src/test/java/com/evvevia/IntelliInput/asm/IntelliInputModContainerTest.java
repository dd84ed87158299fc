/*
 * Checks when initialization writes the config and detaches the IME: not for a server, not off
 * Windows, only for a Windows client. It also checks that an edited value is read back and kept.
 */
package com.evvevia.IntelliInput.asm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvevia.IntelliInput.IntelliInput;
import com.evvevia.IntelliInput.GameFixture;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.Test;

import standin.Windows;

public class IntelliInputModContainerTest {

    @Test
    public void startsOnlyOnAWindowsClientAndKeepsTheConfigFile() throws Exception {
        File config = new File("config/IntelliInput.cfg");
        config.delete();
        Windows.start(false);
        new Minecraft();
        GameFixture.initialize(Side.SERVER);
        assertFalse(config.exists());
        System.setProperty("os.name", "Linux");
        GameFixture.initialize(Side.CLIENT);
        // Set back to a Windows name so the later inits take the client path.
        System.setProperty("os.name", "Windows 10");
        assertFalse(config.exists());
        assertTrue("the IME is left alone", Windows.INSTANCE.StubAttached());

        GameFixture.initialize(Side.CLIENT);
        assertFalse("the IME starts off", Windows.INSTANCE.StubAttached());
        List<String> lines = Files.readAllLines(config.toPath(), StandardCharsets.UTF_8);
        assertTrue(lines.toString(), lines.containsAll(Arrays.asList("    B:sanitizing=true",
                "    B:extendedEndComposition=true", "    B:LegacyLengthLimit=false")));

        // Flips one setting in the file; the next init must load it and not overwrite it.
        lines.set(lines.indexOf("    B:LegacyLengthLimit=false"), "    B:LegacyLengthLimit=true");
        Files.write(config.toPath(), lines, StandardCharsets.UTF_8);
        GameFixture.initialize(Side.CLIENT);
        assertTrue(IntelliInput.legacyLengthLimit);
        assertTrue(Files.readAllLines(config.toPath(), StandardCharsets.UTF_8).contains("    B:LegacyLengthLimit=true"));
    }
}
