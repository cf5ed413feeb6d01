// Stand-in for Fabric Loader's part of loading: reads each fabric.mod.json and starts its main entrypoints.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import net.fabricmc.api.ModInitializer;

public final class ModLoading {
    private ModLoading() {
    }

    /** Creates every entrypoints.main class named by a fabric.mod.json that the class loader sees and calls onInitialize. */
    public static void initializeMods(ClassLoader classLoader) throws Exception {
        Enumeration<URL> manifests = classLoader.getResources("fabric.mod.json");
        while (manifests.hasMoreElements()) {
            JsonObject entrypoints;
            try (Reader reader = new InputStreamReader(manifests.nextElement().openStream(), StandardCharsets.UTF_8)) {
                entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
            }
            if (entrypoints == null || !entrypoints.has("main")) {
                continue;
            }
            for (JsonElement entrypoint : entrypoints.getAsJsonArray("main")) {
                Class<?> type = Class.forName(entrypoint.getAsString(), true, classLoader);
                ((ModInitializer) type.getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
    }
}
