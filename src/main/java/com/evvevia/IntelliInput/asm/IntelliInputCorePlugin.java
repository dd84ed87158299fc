/*
 * Tells FML which transformer and which mod container to load, and records the jar file FML
 * injects, which the transformer later opens to swap in bundled classes.
 */
package com.evvevia.IntelliInput.asm;

import java.io.File;
import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

/**
 * The coremod entry the jar's manifest names. It keeps the jar's location, from which
 * IntelliInputTransformer reads the bundled classes.
 */
public class IntelliInputCorePlugin implements IFMLLoadingPlugin {

    /**
     * Static, and null until injectData runs; IntelliInputTransformerTest shows that classes pass
     * through unchanged while it is null.
     */
    public static File location;

    @Override
    public String[] getASMTransformerClass() {
        return new String[]{"com.evvevia.IntelliInput.asm.IntelliInputTransformer"};
    }

    @Override
    public String getModContainerClass() {
        return "com.evvevia.IntelliInput.asm.IntelliInputModContainer";
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {
        location = (File) data.get("coremodLocation");
    }

    @Override
    public String getAccessTransformerClass() {
        return null;
    }
}
