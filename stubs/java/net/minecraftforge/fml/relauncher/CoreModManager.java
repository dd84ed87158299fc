package net.minecraftforge.fml.relauncher;

import com.google.common.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;

import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraftforge.fml.common.DummyModContainer;
import net.minecraftforge.fml.common.FMLLog;
import net.minecraftforge.fml.common.LoadController;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

/**
 * Stand-in for FML's coremod loading: finds the jars in mods/ whose manifest names an
 * FMLCorePlugin, adds each to the class loader, runs its plugin and registers its transformers;
 * later hands each mod container an event bus and posts the initialization event for the side.
 */
public class CoreModManager {

    private static final List<DummyModContainer> containers = new ArrayList<>();

    public static void loadCoreMods(LaunchClassLoader classLoader, File modsDir, Side side) throws Exception {
        FMLLaunchHandler.side = side;
        File[] jars = modsDir.listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            String pluginName;
            try (JarFile jarFile = new JarFile(jar)) {
                pluginName = jarFile.getManifest() == null ? null : jarFile.getManifest().getMainAttributes().getValue("FMLCorePlugin");
            }
            if (pluginName == null) {
                continue;
            }
            FMLLog.info("Loading coremod " + pluginName + " from " + jar, "");
            classLoader.addURL(jar.toURI().toURL());
            // getSetupClass and getAccessTransformerClass are never called here, unlike FML.
            IFMLLoadingPlugin plugin = (IFMLLoadingPlugin) classLoader.loadClass(pluginName).newInstance();
            plugin.injectData(Collections.singletonMap("coremodLocation", jar));
            // A null transformer list throws here, where FML skips it.
            for (String transformer : plugin.getASMTransformerClass()) {
                classLoader.registerTransformer(transformer);
            }
            if (plugin.getModContainerClass() != null) {
                containers.add((DummyModContainer) classLoader.loadClass(plugin.getModContainerClass()).newInstance());
            }
        }
    }

    public static void initializeMods() {
        for (DummyModContainer container : containers) {
            initialize(container, FMLLaunchHandler.side);
        }
    }

    /** Hands the container its event bus and posts the initialization event for the side. */
    public static void initialize(DummyModContainer container, Side side) {
        EventBus bus = new EventBus();
        if (container.registerBus(bus, new LoadController())) {
            bus.post(new FMLInitializationEvent(side));
        }
    }
}
