package net.minecraft.launchwrapper;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LaunchWrapper's class loader: it loads the game and the mods itself, passing every
 * class's bytes through the registered transformers, and leaves only java, JNA, Guava, LWJGL, ASM
 * and this loader to its parent.
 */
public class LaunchClassLoader extends URLClassLoader {

    private static final String[] PARENT_PACKAGES = {"java.", "javax.", "sun.", "jdk.", "com.sun.", "com.google.",
            "org.lwjgl.", "org.objectweb.asm.", "net.minecraft.launchwrapper."};

    private final List<IClassTransformer> transformers = new ArrayList<>();

    public LaunchClassLoader(URL[] sources) {
        super(sources, LaunchClassLoader.class.getClassLoader());
    }

    /**
     * A transformer class that fails to load throws here, while LaunchWrapper logs the failure and
     * goes on.
     */
    public void registerTransformer(String transformerClassName) throws ReflectiveOperationException {
        transformers.add((IClassTransformer) loadClass(transformerClassName).newInstance());
    }

    @Override
    public void addURL(URL url) {
        super.addURL(url);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String parentPackage : PARENT_PACKAGES) {
            if (name.startsWith(parentPackage)) {
                return super.loadClass(name, resolve);
            }
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) {
                return loaded;
            }
            URL resource = findResource(name.replace('.', '/') + ".class");
            if (resource == null) {
                throw new ClassNotFoundException(name);
            }
            try (InputStream in = resource.openStream()) {
                byte[] bytes = ByteStreams.toByteArray(in);
                for (IClassTransformer transformer : transformers) {
                    // The untransformed name goes in as both names, with no rename transformer
                    // mapping it, unlike LaunchWrapper.
                    bytes = transformer.transform(name, name, bytes);
                }
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }
}
