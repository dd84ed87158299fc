/*
 * Forge mod container that fills in its own metadata and joins FML's lifecycle bus. On
 * initialization it either disables itself (server side or non-Windows) or prepares IME handling.
 * That preparation locates the game window, switches the IME off, reads three options from a
 * config file into IntelliInput's static fields, and subscribes to render ticks. Each render tick
 * then drives TickHandler.run.
 */
package com.evvevia.IntelliInput.asm;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.evvevia.IntelliInput.IntelliInput;
import com.evvevia.IntelliInput.TickHandler;

import java.io.File;
import java.util.Arrays;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;
import net.minecraftforge.fml.common.DummyModContainer;
import net.minecraftforge.fml.common.FMLLog;
import net.minecraftforge.fml.common.LoadController;
import net.minecraftforge.fml.common.ModMetadata;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

public class IntelliInputModContainer extends DummyModContainer {

    public IntelliInputModContainer(){

        super(new ModMetadata());

        ModMetadata meta = getMetadata();
        meta.modId     = "intelliinput";
        meta.name      = "IntelliInput for 1.12.2";
        meta.version   = "2.6";
        meta.authorList= Arrays.asList("ModAuthor");
        meta.description = "Minecraft上でIMM32に対応したIMEを利用可能にするMODです。IntelliInputは、Apache Software License version 2.0のJava Native Accessを利用しています。";
        meta.url = "http://mods.example/IntelliInput";
        meta.logoFile = "/IntelliInput2_logo.png";
    }

    @Override
    public boolean registerBus(EventBus bus, LoadController controller){
        bus.register(this);
        return true;
    }

    @Subscribe
    public void init(FMLInitializationEvent evt){

        // Each disabling branch returns before the Forge bus registration, so tick handling never
        // runs in those cases.
        if(evt.getSide() == Side.SERVER) {
            setEnabledState(false);
            FMLLog.severe("[IntelliInput] IntelliInput is disabled. Don't install to Server!", new Object());


            return;
        }

        if(!IntelliInput.isWindows()) {
            setEnabledState(false);
            FMLLog.severe("[IntelliInput] IntelliInput is disabled. Works on Windows only!", new Object());
            return;
        }

        IntelliInput.SearchhWnd();

        IntelliInput.DisableIME();
        MinecraftForge.EVENT_BUS.register(this);

        Configuration config = new Configuration(new File(getMinecraftDir(), "config/IntelliInput.cfg"));

        // Each option is read with its default and then set back, so config.save writes the key
        // and its current value into the file even when it was missing.
        Property sanitizing = config.get("fix", "sanitizing", true);
        IntelliInput.sanitizing = sanitizing.getBoolean(true);
        sanitizing.set(IntelliInput.sanitizing);

        // Read by RedirectWindowProc to decide whether ending a composition also closes the
        // candidate list.
        Property extendedEndComposition = config.get("fix", "extendedEndComposition", true);
        IntelliInput.extendedEndComposition = extendedEndComposition.getBoolean(true);
        extendedEndComposition.set(IntelliInput.extendedEndComposition);


        Property legacyLengthLimit = config.get("sign", "LegacyLengthLimit", false);
        IntelliInput.legacyLengthLimit = legacyLengthLimit.getBoolean(false);
        legacyLengthLimit.set(IntelliInput.legacyLengthLimit);

        config.save();

        FMLLog.info("-IntelliInput Initialization-", new Object());
    }

    @SubscribeEvent
    public void tickEvent(TickEvent.RenderTickEvent event) {

        TickHandler.run();

    }

    /**
     * A relative path, so the config file resolves against the process's working directory.
     */
    private File getMinecraftDir(){

        return new File(".");

    }
}
