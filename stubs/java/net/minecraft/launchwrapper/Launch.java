package net.minecraft.launchwrapper;

import java.io.File;
import java.net.URL;
import java.util.Arrays;

import standin.Windows;

/**
 * Stand-in for LaunchWrapper's main: it starts the Windows stand-in, makes the transforming class
 * loader over the class path, and runs the game stand-in's main through it. Options: --server
 * starts a server side, --keep-os-name keeps the real os.name.
 */
public class Launch {

    public static LaunchClassLoader classLoader;

    public static void main(String[] args) throws Exception {
        Windows.start(Arrays.asList(args).contains("--keep-os-name"));
        String[] classPath = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] sources = new URL[classPath.length];
        for (int i = 0; i < classPath.length; i++) {
            sources[i] = new File(classPath[i]).toURI().toURL();
        }
        classLoader = new LaunchClassLoader(sources);
        Thread.currentThread().setContextClassLoader(classLoader);
        classLoader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }
}
