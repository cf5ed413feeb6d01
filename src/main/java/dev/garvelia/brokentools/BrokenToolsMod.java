/*
 * Adds a "broken" item for each vanilla tool that exists at startup, raises each tool's maximum
 * durability by a small buffer, and at the end of every server tick swaps any tool stack whose
 * damage has entered that buffer for its broken item. All game access goes through reflection,
 * along two parallel paths chosen once at startup: one uses official Minecraft names and the other
 * uses intermediary names. BROKEN_BY_ORIGINAL ties the steps together: registration fills it, the
 * durability step patches each of its keys, and the tick looks up stack items in it. Swapping
 * stays disabled until patchedToolCount shows that every mapped tool has been buffered.
 */
package dev.garvelia.brokentools;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.api.ModInitializer;

/**
 * Fabric entry point; all of its state is static and is shared by the initializer, the
 * component-event callback and the tick callback.
 */
public final class BrokenToolsMod implements ModInitializer {
    public static final String MOD_ID = "broken_tools";

    // Extra durability added to each tool so the server tick can swap it for its broken
    // variant before the stack actually runs out of durability.
    private static final int DURABILITY_BUFFER = 4;

    /**
     * Keys are the vanilla tool item objects and values are the registered broken items. Lookup is
     * by object identity, so the tick only matches the exact item objects read from Items or from
     * the registry.
     */
    private static final Map<Object, Object> BROKEN_BY_ORIGINAL = new IdentityHashMap<>();
    /**
     * Raised once per tool whose maximum durability was increased, either by the legacy field
     * patch or by each run of the component consumer. processServer compares it with the map size
     * to decide whether swapping may start.
     */
    private static int patchedToolCount = 0;
    /**
     * Set once in onInitialize from whether the official-named Item class can be loaded. It
     * selects the official or the intermediary branch for registration, component access and the
     * tick.
     */
    private static boolean officialNames = false;

    /**
     * Each entry holds the uppercase Items field prefix, the lowercase id prefix and the tool
     * suffix. For example, ("IRON", "iron", "pickaxe") finds Items.IRON_PICKAXE or
     * minecraft:iron_pickaxe and registers broken_tools:broken_iron_pickaxe. Entries whose tool is
     * absent are skipped.
     */
    private static final ToolSpec[] TOOL_SPECS = {
            new ToolSpec("WOODEN", "wooden", "pickaxe"),
            new ToolSpec("WOODEN", "wooden", "axe"),
            new ToolSpec("WOODEN", "wooden", "shovel"),
            new ToolSpec("WOODEN", "wooden", "hoe"),
            new ToolSpec("WOODEN", "wooden", "sword"),
            new ToolSpec("STONE", "stone", "pickaxe"),
            new ToolSpec("STONE", "stone", "axe"),
            new ToolSpec("STONE", "stone", "shovel"),
            new ToolSpec("STONE", "stone", "hoe"),
            new ToolSpec("STONE", "stone", "sword"),
            new ToolSpec("COPPER", "copper", "pickaxe"),
            new ToolSpec("COPPER", "copper", "axe"),
            new ToolSpec("COPPER", "copper", "shovel"),
            new ToolSpec("COPPER", "copper", "hoe"),
            new ToolSpec("COPPER", "copper", "sword"),
            new ToolSpec("IRON", "iron", "pickaxe"),
            new ToolSpec("IRON", "iron", "axe"),
            new ToolSpec("IRON", "iron", "shovel"),
            new ToolSpec("IRON", "iron", "hoe"),
            new ToolSpec("IRON", "iron", "sword"),
            new ToolSpec("GOLDEN", "golden", "pickaxe"),
            new ToolSpec("GOLDEN", "golden", "axe"),
            new ToolSpec("GOLDEN", "golden", "shovel"),
            new ToolSpec("GOLDEN", "golden", "hoe"),
            new ToolSpec("GOLDEN", "golden", "sword"),
            new ToolSpec("DIAMOND", "diamond", "pickaxe"),
            new ToolSpec("DIAMOND", "diamond", "axe"),
            new ToolSpec("DIAMOND", "diamond", "shovel"),
            new ToolSpec("DIAMOND", "diamond", "hoe"),
            new ToolSpec("DIAMOND", "diamond", "sword"),
            new ToolSpec("NETHERITE", "netherite", "pickaxe"),
            new ToolSpec("NETHERITE", "netherite", "axe"),
            new ToolSpec("NETHERITE", "netherite", "shovel"),
            new ToolSpec("NETHERITE", "netherite", "hoe"),
            new ToolSpec("NETHERITE", "netherite", "sword")
    };

    @Override
    public void onInitialize() {
        // The order matters. The naming mode must be known before registration, the buffer step
        // patches the keys that registration stored, and the tick relies on both. Any failure is
        // logged and rethrown, so loading stops instead of continuing half set up.
        try {
            officialNames = classExists("net.minecraft.world.item.Item");
            registerBrokenItems();
            registerDurabilitySafetyBuffer();
            registerBreakDetectionTick();
            System.out.println("[Broken Tools] Loaded " + BROKEN_BY_ORIGINAL.size() + " broken-tool variants.");
        } catch (Throwable error) {
            System.err.println("[Broken Tools] Failed to initialize.");
            error.printStackTrace();
            throw new RuntimeException("Broken Tools initialization failed", error);
        }
    }

    /**
     * Delegates to the path matching the naming mode, then requires that at least one tool was
     * mapped; with an empty map nothing could be buffered or swapped.
     */
    private static void registerBrokenItems() throws Exception {
        if (officialNames) {
            registerBrokenItemsOfficial();
        } else {
            registerBrokenItemsIntermediary();
        }

        if (BROKEN_BY_ORIGINAL.isEmpty()) {
            throw new IllegalStateException("No supported vanilla tools were found");
        }
    }

    /**
     * A missing Items field only means that material and tool pair is skipped; any other
     * reflection error propagates and aborts initialization.
     */
    private static void registerBrokenItemsOfficial() throws Exception {
        Class<?> items = Class.forName("net.minecraft.world.item.Items");

        for (ToolSpec spec : TOOL_SPECS) {
            // "IRON" + "_" + "PICKAXE" gives the field name IRON_PICKAXE.
            String originalFieldName = spec.materialField + "_" + spec.tool.toUpperCase();
            Object original;
            try {
                original = getStaticField(items, originalFieldName);
            } catch (NoSuchFieldException ignored) {
                continue;
            }

            Object broken = createAndRegisterOfficial("broken_" + spec.materialId + "_" + spec.tool);
            BROKEN_BY_ORIGINAL.put(original, broken);
        }
    }

    /**
     * Builds the id broken_tools:<path>, wraps it in a ResourceKey for the item registry, creates
     * Properties carrying that key and a stack size of 1, constructs a plain Item and registers
     * it. The value returned by register is what the map stores as the broken item.
     */
    private static Object createAndRegisterOfficial(String path) throws Exception {
        Class<?> identifierClass = Class.forName("net.minecraft.resources.Identifier");
        Class<?> resourceKeyClass = Class.forName("net.minecraft.resources.ResourceKey");
        Class<?> registriesClass = Class.forName("net.minecraft.core.registries.Registries");
        Class<?> builtInRegistriesClass = Class.forName("net.minecraft.core.registries.BuiltInRegistries");
        Class<?> registryClass = Class.forName("net.minecraft.core.Registry");
        Class<?> itemClass = Class.forName("net.minecraft.world.item.Item");
        Class<?> propertiesClass = Class.forName("net.minecraft.world.item.Item$Properties");

        Object id = invokeStaticAny(
                identifierClass,
                new String[]{"fromNamespaceAndPath"},
                MOD_ID,
                path);
        Object itemRegistryKey = getStaticField(registriesClass, "ITEM");
        Object key = invokeStaticAny(resourceKeyClass, new String[]{"create"}, itemRegistryKey, id);

        Constructor<?> propertiesConstructor = propertiesClass.getDeclaredConstructor();
        propertiesConstructor.setAccessible(true);
        Object properties = propertiesConstructor.newInstance();
        // Both setters are reassigned from their return value, so chaining still works whether
        // they return the same Properties or a new one.
        properties = invokeAny(properties, new String[]{"setId"}, key);
        properties = invokeAny(properties, new String[]{"stacksTo"}, 1);

        Constructor<?> itemConstructor = itemClass.getConstructor(propertiesClass);
        Object item = itemConstructor.newInstance(properties);

        Object itemRegistry = getStaticField(builtInRegistriesClass, "ITEM");
        // Overloads of register are told apart by testing the actual registry, key and item
        // against each parameter type. The first static three-parameter register that accepts all
        // three is used.
        for (Method method : registryClass.getMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) || !method.getName().equals("register")) {
                continue;
            }
            if (method.getParameterCount() != 3) {
                continue;
            }

            Class<?>[] parameters = method.getParameterTypes();
            if (!parameters[0].isInstance(itemRegistry)
                    || !parameters[1].isInstance(key)
                    || !parameters[2].isInstance(item)) {
                continue;
            }

            method.setAccessible(true);
            return method.invoke(null, itemRegistry, key, item);
        }

        throw new NoSuchMethodException("Compatible official Registry.register(registry, key, item) not found");
    }

    /**
     * Reads the item registry from a static field, then for each spec checks
     * minecraft:<material>_<tool>. A spec is skipped when the registry does not contain that id or
     * when the lookup returns null; only found tools get a broken item.
     */
    private static void registerBrokenItemsIntermediary() throws Exception {
        Object itemRegistry = getStaticField(Class.forName("net.minecraft.class_7923"), "field_41178");

        for (ToolSpec spec : TOOL_SPECS) {
            Object originalId = createIntermediaryIdentifier("minecraft:" + spec.materialId + "_" + spec.tool);
            if (!registryContainsIntermediary(itemRegistry, originalId)) {
                continue;
            }

            Object original = registryGetIntermediary(itemRegistry, originalId);
            if (original == null) {
                continue;
            }

            Object broken = createAndRegisterIntermediary(itemRegistry, "broken_" + spec.materialId + "_" + spec.tool);
            BROKEN_BY_ORIGINAL.put(original, broken);
        }
    }

    /**
     * Tries the two static factories in order, each with the whole string. If neither exists with
     * one compatible parameter, it splits at the first colon and calls the two-string constructor.
     * For example, "broken_tools:broken_iron_axe" becomes namespace broken_tools and path
     * broken_iron_axe. Every caller passes a value that contains a colon.
     */
    private static Object createIntermediaryIdentifier(String value) throws Exception {
        Class<?> identifierClass = Class.forName("net.minecraft.class_2960");
        try {
            return invokeStaticAny(
                    identifierClass,
                    new String[]{"method_12829", "method_60654"},
                    value);
        } catch (NoSuchMethodException ignored) {
            String[] parts = value.split(":", 2);
            Constructor<?> constructor = identifierClass.getDeclaredConstructor(String.class, String.class);
            constructor.setAccessible(true);
            return constructor.newInstance(parts[0], parts[1]);
        }
    }

    /**
     * Uses the registry's containment method when it exists. Otherwise it fetches the item and
     * asks the registry for that item's id, so an item mapped to a different id counts as absent.
     * If that reverse lookup fails in any way, the entry counts as present.
     */
    private static boolean registryContainsIntermediary(Object registry, Object id) throws Exception {
        try {
            Object result = invokeAny(registry, new String[]{"method_10250"}, id);
            return Boolean.TRUE.equals(result);
        } catch (NoSuchMethodException ignored) {
            Object existing = registryGetIntermediary(registry, id);
            if (existing == null) {
                return false;
            }

            try {
                Object existingId = invokeAny(
                        registry,
                        new String[]{"method_10221", "method_10222", "method_63535"},
                        existing);
                return id.equals(existingId);
            } catch (Throwable ignoredToo) {
                return true;
            }
        }
    }

    private static Object registryGetIntermediary(Object registry, Object id) throws Exception {
        // The names are tried in order; the first method that takes one argument compatible with
        // the id is used.
        return invokeAny(registry, new String[]{"method_63535", "method_10223"}, id);
    }

    /**
     * Builds the id broken_tools:<path> and Properties with a stack size of 1, tries to attach an
     * item key, constructs the item and registers it through a static method. The value returned
     * by that method becomes the map value.
     */
    private static Object createAndRegisterIntermediary(Object registry, String path) throws Exception {
        Class<?> registryClass = Class.forName("net.minecraft.class_2378");
        Class<?> itemClass = Class.forName("net.minecraft.class_1792");
        Class<?> propertiesClass = Class.forName("net.minecraft.class_1792$class_1793");

        Object id = createIntermediaryIdentifier(MOD_ID + ":" + path);

        Constructor<?> propertiesConstructor = propertiesClass.getDeclaredConstructor();
        propertiesConstructor.setAccessible(true);
        Object properties = propertiesConstructor.newInstance();
        properties = invokeAny(properties, new String[]{"method_7889"}, 1);

        try {
            // Attach an item key to the properties where the properties support one;
            // otherwise this step is skipped.
            Method method = findCompatibleMethodAny(properties.getClass(), new String[]{"method_63686"}, (Object) null);
            Object registryKey;
            try {
                // The registry's own key is preferred; the static field is the fallback when
                // neither instance method exists.
                registryKey = invokeAny(registry, new String[]{"method_46765", "method_30517"});
            } catch (NoSuchMethodException ignored) {
                registryKey = getStaticField(Class.forName("net.minecraft.class_7924"), "field_41200");
            }

            Class<?> resourceKeyClass = Class.forName("net.minecraft.class_5321");
            Object itemKey = invokeStaticAny(resourceKeyClass, new String[]{"method_29179"}, registryKey, id);
            // Reassigned for the same reason as the other Properties setters. Any failure anywhere
            // in this block keeps the Properties built before it.
            properties = method.invoke(properties, itemKey);
        } catch (Throwable ignored) {
            // Assigning the item key is optional.
        }

        Constructor<?> itemConstructor = itemClass.getConstructor(propertiesClass);
        Object item = itemConstructor.newInstance(properties);

        return invokeStaticAny(registryClass, new String[]{"method_10230"}, registry, id, item);
    }

    /**
     * The component event path is used whenever Fabric's DefaultItemComponentEvents class is
     * present; otherwise the legacy durability field is changed on each item.
     */
    private static void registerDurabilitySafetyBuffer() throws Exception {
        if (classExists("net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents")) {
            registerComponentDurabilityBuffer();
        } else {
            patchLegacyItemMaxDamage();
        }
    }

    private static void patchLegacyItemMaxDamage() throws Exception {
        // Without the component event, raise the legacy maxDamage field of each tool directly.
        for (Object item : new ArrayList<>(BROKEN_BY_ORIGINAL.keySet())) {
            Field field = findFieldRecursive(item.getClass(), "field_8012");
            field.setAccessible(true);
            int maxDamage = field.getInt(item);
            if (maxDamage <= 0) {
                throw new IllegalStateException("Tool did not expose a positive legacy maxDamage");
            }

            field.setInt(item, maxDamage + DURABILITY_BUFFER);
            patchedToolCount++;
        }
    }

    /**
     * Registers a dynamic proxy implementing ModifyCallback. Each time the event fires, every
     * mapped tool's MAX_DAMAGE component is raised through the context passed to it.
     */
    private static void registerComponentDurabilityBuffer() throws Exception {
        Class<?> eventsClass = Class.forName("net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents");
        Class<?> callbackClass = Class.forName(
                "net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents$ModifyCallback");
        Object modifyEvent = getStaticField(eventsClass, "MODIFY");

        InvocationHandler handler = (proxy, method, args) -> {
            // Only a one-argument modify call does any work; every call on the proxy returns null.
            if (method.getName().equals("modify") && args != null && args.length == 1) {
                Object context = args[0];
                for (Object original : new ArrayList<>(BROKEN_BY_ORIGINAL.keySet())) {
                    modifyMaxDamage(context, original);
                }
            }
            return null;
        };
        Object callback = Proxy.newProxyInstance(
                callbackClass.getClassLoader(),
                new Class[]{callbackClass},
                handler);

        invokeAny(modifyEvent, new String[]{"register"}, callback);
    }

    /**
     * Finds the context's two-parameter modify whose first parameter accepts this tool and whose
     * second is a Consumer. It then passes a consumer that reads MAX_DAMAGE, writes it back plus
     * the buffer, and counts the tool. It throws when no such modify exists.
     */
    private static void modifyMaxDamage(Object context, Object original) throws Exception {
        Method modifyMethod = null;
        for (Method method : context.getClass().getMethods()) {
            if (!method.getName().equals("modify") || method.getParameterCount() != 2) {
                continue;
            }

            Class<?>[] parameters = method.getParameterTypes();
            if (!parameters[0].isInstance(original) || !Consumer.class.isAssignableFrom(parameters[1])) {
                continue;
            }

            modifyMethod = method;
            modifyMethod.setAccessible(true);
            break;
        }

        if (modifyMethod == null) {
            throw new NoSuchMethodException(
                    "DefaultItemComponentEvents.ModifyContext.modify(Item, Consumer) not found");
        }

        // The official branch reads through readOfficialComponentValue. The intermediary branch
        // builds a component map and reads it with a two-argument lookup defaulting to 0, falling
        // back to a one-argument lookup where null means 0. The write happens before the
        // positivity check, so an absent value is still written as 0 + 4 = 4 before the throw.
        // Every error is wrapped in a RuntimeException thrown from inside the event callback.
        Consumer<Object> consumer = components -> {
            try {
                int componentMax = 0;
                if (officialNames) {
                    Object maxDamageKey = getStaticField(
                            Class.forName("net.minecraft.core.component.DataComponents"), "MAX_DAMAGE");
                    componentMax = readOfficialComponentValue(components, maxDamageKey);
                    writeOfficialComponentValue(components, maxDamageKey, componentMax + DURABILITY_BUFFER);
                } else {
                    Object maxDamageKey = getStaticField(Class.forName("net.minecraft.class_9334"), "field_50072");
                    Object builtMap = invokeAny(components, new String[]{"method_57838"});
                    try {
                        componentMax = ((Number) invokeAny(
                                builtMap,
                                new String[]{"method_57830", "method_58695"},
                                maxDamageKey,
                                0)).intValue();
                    } catch (NoSuchMethodException ignored) {
                        // No getOrDefault variant; fall back to a plain lookup.
                        Object raw = invokeAny(builtMap, new String[]{"method_57829", "method_58694"}, maxDamageKey);
                        componentMax = raw == null ? 0 : ((Number) raw).intValue();
                    }
                    invokeAny(components, new String[]{"method_57840"}, maxDamageKey, componentMax + DURABILITY_BUFFER);
                }

                // A result of 0 means MAX_DAMAGE was absent or zero. Throwing here keeps
                // patchedToolCount from counting this tool, so the tick gate stays closed.
                if (componentMax <= 0) {
                    throw new IllegalStateException("Tool did not expose a positive MAX_DAMAGE component");
                }

                patchedToolCount++;
            } catch (Throwable error) {
                throw new RuntimeException("Unable to add Broken Tools durability safety buffer", error);
            }
        };

        modifyMethod.invoke(context, original, consumer);
    }

    /**
     * Tries three strategies in order: getOrDefault on the builder with default 0, then build
     * followed by getOrDefault, then build followed by get with null treated as 0. The boxed 0
     * fits an int or any reference parameter type.
     */
    private static int readOfficialComponentValue(Object components, Object key) throws Exception {
        try {
            return ((Number) invokeAny(components, new String[]{"getOrDefault"}, key, 0)).intValue();
        } catch (NoSuchMethodException ignored) {
            Object map = invokeAny(components, new String[]{"build"});
            try {
                return ((Number) invokeAny(map, new String[]{"getOrDefault"}, key, 0)).intValue();
            } catch (NoSuchMethodException ignoredToo) {
                Object raw = invokeAny(map, new String[]{"get"}, key);
                return raw == null ? 0 : ((Number) raw).intValue();
            }
        }
    }

    private static void writeOfficialComponentValue(Object components, Object key, int value) throws Exception {
        // Tries set before add, each with the key and the boxed new value.
        invokeAny(components, new String[]{"set", "add"}, key, value);
    }

    /**
     * Registers a proxy for END_SERVER_TICK. Any throwable from processing is printed and
     * swallowed, so one failing tick does not propagate into the server loop, and the next tick
     * tries again.
     */
    private static void registerBreakDetectionTick() throws Exception {
        Class<?> tickEventsClass = Class.forName(
                "net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents");
        Class<?> endTickClass = Class.forName(
                "net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents$EndTick");
        Object endTick = getStaticField(tickEventsClass, "END_SERVER_TICK");

        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getName().equals("onEndTick") && args != null && args.length == 1) {
                try {
                    processServer(args[0]);
                } catch (Throwable error) {
                    System.err.println("[Broken Tools] Error while checking broken tools:");
                    error.printStackTrace();
                }
            }
            return null;
        };
        Object callback = Proxy.newProxyInstance(
                endTickClass.getClassLoader(),
                new Class[]{endTickClass},
                handler);

        invokeAny(endTick, new String[]{"register"}, callback);
    }

    private static void processServer(Object server) throws Exception {
        // The match threshold subtracts the buffer. Swapping a tool that was never buffered would
        // therefore replace it while real durability remained, so nothing is swapped until every
        // mapped tool has been counted.
        if (patchedToolCount < BROKEN_BY_ORIGINAL.size()) {
            return;
        }

        if (officialNames) {
            processServerOfficial(server);
        } else {
            processServerIntermediary(server);
        }
    }

    private static void processServerOfficial(Object server) throws Exception {
        Object playerList = invokeAny(server, new String[]{"getPlayerList"});
        Object players = invokeAny(playerList, new String[]{"getPlayers"});
        // A player list that is not Iterable is skipped silently for this tick.
        if (!(players instanceof Iterable<?>)) {
            return;
        }

        for (Object player : (Iterable<?>) players) {
            processPlayerOfficial(player);
        }
    }

    /**
     * Checks every inventory slot. A stack is replaced only when its item is a mapped tool, the
     * stack is damageable, and its damage is at least max minus the buffer. For example, for a
     * tool raised from 250 to 254, the threshold is 254 − 4 = 250, so the stack is replaced once
     * its damage reaches 250.
     */
    private static void processPlayerOfficial(Object player) throws Exception {
        Object inventory = invokeAny(player, new String[]{"getInventory"});
        int size = ((Number) invokeAny(inventory, new String[]{"getContainerSize"})).intValue();

        for (int slot = 0; slot < size; slot++) {
            Object stack = invokeAny(inventory, new String[]{"getItem"}, slot);
            if (stack == null) {
                continue;
            }

            Object item = invokeAny(stack, new String[]{"getItem"});
            Object brokenItem = BROKEN_BY_ORIGINAL.get(item);
            if (brokenItem == null) {
                continue;
            }

            // A non-damageable stack is never replaced, even when its item is in the map.
            boolean matched = ((Boolean) invokeAny(stack, new String[]{"isDamageableItem"})).booleanValue();
            if (matched) {
                int damage = ((Number) invokeAny(stack, new String[]{"getDamageValue"})).intValue();
                int maxDamage = ((Number) invokeAny(stack, new String[]{"getMaxDamage"})).intValue();
                matched = damage >= maxDamage - DURABILITY_BUFFER;
            }

            if (matched) {
                Object replacement = invokeAny(brokenItem, new String[]{"getDefaultInstance"});
                // Puts the broken item's default stack into the same slot; nothing from the old
                // stack is copied over by this code.
                invokeAny(inventory, new String[]{"setItem"}, slot, replacement);
            }
        }
    }

    /**
     * Same flow as processServerOfficial, using intermediary method names.
     */
    private static void processServerIntermediary(Object server) throws Exception {
        Object playerManager = invokeAny(server, new String[]{"method_3760"});
        Object players = invokeAny(playerManager, new String[]{"method_14571"});
        if (!(players instanceof Iterable<?>)) {
            return;
        }

        for (Object player : (Iterable<?>) players) {
            processPlayerIntermediary(player);
        }
    }

    /**
     * Mirrors processPlayerOfficial step by step: same slot scan, lookup, damageable check,
     * threshold and replacement, using intermediary method names.
     */
    private static void processPlayerIntermediary(Object player) throws Exception {
        Object inventory = invokeAny(player, new String[]{"method_31548"});
        int size = ((Number) invokeAny(inventory, new String[]{"method_5439"})).intValue();

        for (int slot = 0; slot < size; slot++) {
            Object stack = invokeAny(inventory, new String[]{"method_5438"}, slot);
            if (stack == null) {
                continue;
            }

            Object item = invokeAny(stack, new String[]{"method_7909"});
            Object brokenItem = BROKEN_BY_ORIGINAL.get(item);
            if (brokenItem == null) {
                continue;
            }

            boolean matched = ((Boolean) invokeAny(stack, new String[]{"method_7963"})).booleanValue();
            if (matched) {
                int damage = ((Number) invokeAny(stack, new String[]{"method_7919"})).intValue();
                int maxDamage = ((Number) invokeAny(stack, new String[]{"method_7936"})).intValue();
                matched = damage >= maxDamage - DURABILITY_BUFFER;
            }

            if (matched) {
                Object replacement = invokeAny(brokenItem, new String[]{"method_7854"});
                invokeAny(inventory, new String[]{"method_5447"}, slot, replacement);
            }
        }
    }

    private static boolean classExists(String className) {
        try {
            // Loads through this class's loader without initializing the class. Any throwable, not
            // only ClassNotFoundException, is treated as absent.
            Class.forName(className, false, BrokenToolsMod.class.getClassLoader());
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Walks from the given class up through its superclasses and returns the first declared field
     * with that name, private ones included. The exception names the starting type, not the class
     * where the search ended.
     */
    private static Field findFieldRecursive(Class<?> type, String name) throws NoSuchFieldException {
        Class<?> current = type;
        while (current != null) {
            try {
                return current.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                current = current.getSuperclass();
            }
        }

        throw new NoSuchFieldException(type.getName() + "." + name);
    }

    /**
     * Checks public fields first, inherited ones included, then fields declared in this class
     * only, which are made accessible. get(null) presumes the field is static.
     */
    private static Object getStaticField(Class<?> type, String name) throws Exception {
        Field field;
        try {
            field = type.getField(name);
        } catch (NoSuchFieldException ignored) {
            field = type.getDeclaredField(name);
            field.setAccessible(true);
        }
        return field.get(null);
    }

    private static Object invokeStaticAny(Class<?> type, String[] names, Object... args) throws Exception {
        // The same args array is used for matching and for the call, so any method found accepts
        // exactly these values.
        Method method = findCompatibleMethodAny(type, names, args);
        return method.invoke(null, args);
    }

    private static Object invokeAny(Object target, String[] names, Object... args) throws Exception {
        Method method = findCompatibleMethodAny(target.getClass(), names, args);
        return method.invoke(target, args);
    }

    /**
     * Each name is tried in full before the next. Public methods, inherited ones included, are
     * checked first, then declared methods of each class up the hierarchy. A method matches on
     * name, parameter count and isCompatible for every argument. An earlier name found anywhere
     * beats a later name. For example, {"set", "add"} with (key, 4) tries every two-parameter set
     * before any add. Among overloads of one name, the first compatible method in reflection order
     * wins.
     */
    private static Method findCompatibleMethodAny(Class<?> type, String[] names, Object... args) throws NoSuchMethodException {
        for (String name : names) {
            for (Method method : type.getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    Class<?>[] parameters = method.getParameterTypes();
                    boolean compatible = true;
                    for (int i = 0; i < parameters.length; i++) {
                        if (!isCompatible(parameters[i], args[i])) {
                            compatible = false;
                            break;
                        }
                    }
                    if (compatible) {
                        method.setAccessible(true);
                        return method;
                    }
                }
            }

            Class<?> current = type;
            while (current != null) {
                for (Method method : current.getDeclaredMethods()) {
                    if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                        Class<?>[] parameters = method.getParameterTypes();
                        boolean compatible = true;
                        for (int i = 0; i < parameters.length; i++) {
                            if (!isCompatible(parameters[i], args[i])) {
                                compatible = false;
                                break;
                            }
                        }
                        if (compatible) {
                            method.setAccessible(true);
                            return method;
                        }
                    }
                }
                current = current.getSuperclass();
            }
        }

        throw new NoSuchMethodException(type.getName() + "." + String.join("/", names)
                + " with " + args.length + " compatible parameter(s)");
    }

    /**
     * null fits any reference parameter but no primitive one. A boxed value fits a primitive only
     * when the wrapper matches exactly, with no widening. For example, a boxed 1 matches an int,
     * Integer, Number or Object parameter, but not a long.
     */
    private static boolean isCompatible(Class<?> parameterType, Object value) {
        if (value == null) {
            return !parameterType.isPrimitive();
        }
        if (parameterType.isInstance(value)) {
            return true;
        }
        if (!parameterType.isPrimitive()) {
            return false;
        }

        return (parameterType == int.class && value instanceof Integer)
                || (parameterType == boolean.class && value instanceof Boolean)
                || (parameterType == long.class && value instanceof Long)
                || (parameterType == float.class && value instanceof Float)
                || (parameterType == double.class && value instanceof Double)
                || (parameterType == byte.class && value instanceof Byte)
                || (parameterType == short.class && value instanceof Short)
                || (parameterType == char.class && value instanceof Character);
    }

    /**
     * materialField is read only on the official path; materialId builds the broken id on both
     * paths and the vanilla id on the intermediary path.
     */
    private static final class ToolSpec {
        final String materialField;
        final String materialId;
        final String tool;

        ToolSpec(String materialField, String materialId, String tool) {
            this.materialField = materialField;
            this.materialId = materialId;
            this.tool = tool;
        }
    }
}
