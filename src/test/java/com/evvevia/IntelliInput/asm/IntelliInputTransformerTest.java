/*
 * Builds a small jar holding two class entries and checks the transformer's output. It returns the
 * jar's bytes only for a listed class that is present in the jar, on Windows, after the plugin has
 * been given the jar's location; otherwise the input bytes come back.
 */
package com.evvevia.IntelliInput.asm;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Windows;

public class IntelliInputTransformerTest {

    private static final String CHAT = "net.minecraft.client.gui.GuiChat";
    /**
     * Distinct byte arrays, so each assertion shows which bytes came back.
     */
    private static final byte[] ORIGINAL = {1};
    private static final byte[] BUNDLED = {2, 3};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void swapsOnlyListedClassesFoundInTheJarOnAWindowsClient() throws Exception {
        Windows.start(false);
        IntelliInputTransformer transformer = new IntelliInputTransformer();
        // Before injectData the location is null, so the input passes through.
        assertArrayEquals("no location", ORIGINAL, transformer.transform(CHAT, CHAT, ORIGINAL));

        File jar = folder.newFile("IntelliInput.jar");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar))) {
            zip.putNextEntry(new ZipEntry("net/minecraft/client/gui/GuiChat.class"));
            zip.write(BUNDLED);
            zip.putNextEntry(new ZipEntry("net/minecraft/client/gui/GuiScreen.class"));
            zip.write(BUNDLED);
        }
        // Hands the jar to the transformer the way FML would, through the plugin's static
        // location.
        new IntelliInputCorePlugin().injectData(Collections.singletonMap("coremodLocation", jar));
        assertArrayEquals(BUNDLED, transformer.transform(CHAT, CHAT, ORIGINAL));
        String unlisted = "net.minecraft.client.gui.GuiScreen";
        assertArrayEquals("unlisted", ORIGINAL, transformer.transform(unlisted, unlisted, ORIGINAL));
        String missing = "net.minecraft.client.gui.GuiRepair";
        assertArrayEquals("not in the jar", ORIGINAL, transformer.transform(missing, missing, ORIGINAL));

        System.setProperty("os.name", "Linux");
        // os.name is read on each call, so changing it after setup still turns the swap off.
        assertArrayEquals("off Windows", ORIGINAL, transformer.transform(CHAT, CHAT, ORIGINAL));
    }
}
