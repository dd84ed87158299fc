package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fml.relauncher.CoreModManager;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Stand-in for the game's main, run through the launch class loader from the game folder: FML
 * loads the coremods in mods/, the game opens its window, FML initializes the mods, and the game
 * runs with a player read from standard input.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        Side side = Arrays.asList(args).contains("--server") ? Side.SERVER : Side.CLIENT;
        CoreModManager.loadCoreMods(Launch.classLoader, new File("mods"), side);
        Minecraft minecraft = new Minecraft();
        CoreModManager.initializeMods();
        minecraft.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }
}
