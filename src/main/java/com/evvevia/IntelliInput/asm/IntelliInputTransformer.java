/*
 * Class transformer that, on the client and on Windows only, swaps the bytecode of six named game
 * classes for same-named class files stored in the archive at IntelliInputCorePlugin.location.
 * transform filters on transformedName and hands matches to replaceClass. replaceClass scans the
 * archive's entries and returns the stored bytes whole, so none of the incoming bytecode is kept.
 * Every other class, and every class on the server side or another OS, passes through unchanged.
 */
package com.evvevia.IntelliInput.asm;

import com.evvevia.IntelliInput.IntelliInput;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.launchwrapper.IClassTransformer;
import net.minecraftforge.fml.common.FMLLog;
import net.minecraftforge.fml.relauncher.FMLLaunchHandler;
import net.minecraftforge.fml.relauncher.Side;

import org.objectweb.asm.Opcodes;

public class IntelliInputTransformer implements IClassTransformer, Opcodes {

    /**
     * Matched against transformedName in dotted form; membership is a linear search of this list
     * on every class load.
     */
    private final static String[] requiredClass = {
            "net.minecraft.client.gui.GuiTextField",
            "net.minecraft.client.gui.GuiScreenBook",
            "net.minecraft.client.gui.GuiRepair",
            "net.minecraft.client.gui.GuiChat",
            "net.minecraft.client.gui.inventory.GuiEditSign",
            "net.minecraft.util.ChatAllowedCharacters"
    };


    @Override
    public byte[] transform(String name, String transformedName, byte[] bytes) {
        if (FMLLaunchHandler.side().equals(Side.CLIENT) && Arrays.asList(requiredClass).contains(transformedName)) {
            if(IntelliInput.isWindows())
                try {
                    FMLLog.info("[IntelliInput] Replacing : " + name + " " + transformedName, "");
                    return replaceClass(bytes, name, transformedName);
                }
                catch (Exception e) {
                    // replaceClass logs and absorbs its own errors, so this wraps only what
                    // escapes it, such as a failing close in its finally block, and stops loading.
                    throw new RuntimeException("failed : IntelliInput loading", e);
                }
        }
        return bytes;
    }

    private byte[] replaceClass(byte[] bytes, String name, String transformedName) throws IOException{

        ZipFile zf = null;
        InputStream zi = null;

        // Without an archive location the class is left as loaded.
        if(IntelliInputCorePlugin.location == null) {
            FMLLog.severe("[IntelliInput][ERROR] ReplaceClass failed: " + transformedName, "");
            return bytes;
        }

        // For example, net.minecraft.client.gui.GuiChat becomes
        // net/minecraft/client/gui/GuiChat.class, the entry name inside the archive.
        String readClass = transformedName.replace('.', '/') + ".class";

        try{

            zf = new ZipFile(IntelliInputCorePlugin.location);
            Enumeration<? extends ZipEntry> ents = zf.entries();
            ZipEntry ze = null;

            // Linear scan; the first entry whose name matches exactly is used.
            while (ents.hasMoreElements()) {
                ZipEntry entry = ents.nextElement();

                if(entry.getName().equals(readClass)){
                    ze = entry;
                    break;
                }
            }

            if(ze != null) {
                zi = zf.getInputStream(ze);
                bytes = new byte[(int) ze.getSize()];
                int off = 0;
                // read may return fewer bytes than asked, so this loops until the array, sized
                // from the entry's recorded size, is full or the stream ends.
                while (off < bytes.length) {
                    int n = zi.read(bytes, off, bytes.length - off);
                    if (n < 0) {
                        break;
                    }
                    off += n;
                }
                FMLLog.info("[IntelliInput] Replace Complete: " + ze.getName(), "");
            }
            else
                throw new FileNotFoundException("動作に必要なファイルが見つかりません");

            return bytes;
        }
        catch (Exception ex) {
            FMLLog.severe("[IntelliInput] Class replace failed! " + ex.getMessage() + " Class:" + readClass + " (" + transformedName + ")", "");
            return bytes;
        }
        finally {
            // Both are closed whether or not reading succeeded: the stream first, then the archive
            // that owns it.
            if (zi != null){
                zi.close();
            }
            if(zf != null){
                zf.close();
            }
        }
    }
}
