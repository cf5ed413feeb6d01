package dev.garvelia.brokentools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.fabricmc.loader.ModLoading;
import net.minecraft.IntermediaryServer;
import net.minecraft.IntermediaryStack;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/** The mod on a host under Fabric's intermediary names, with no copper tools, from loading to one tick. */
class IntermediaryNamesTest {
    @RegisterExtension
    static final FreshHost HOST = new FreshHost(true);

    @Test
    void loadsBuffersAndSwapsUnderIntermediaryNames() throws Exception {
        ModLoading.initializeMods(IntermediaryNamesTest.class.getClassLoader());
        List<String> broken = class_7923.field_41178.keySet().stream()
                .filter(id -> id.namespace().equals("broken_tools")).map(class_2960::path).toList();
        assertEquals(30, broken.size());
        assertTrue(broken.contains("broken_iron_pickaxe"));
        assertTrue(broken.stream().noneMatch(path -> path.contains("copper")), broken.toString());

        class_1792 ironPickaxe = class_7923.field_41178.method_10223(class_2960.method_12829("minecraft:iron_pickaxe"));
        class_7923.freeze();
        assertEquals(254, ironPickaxe.method_7854().method_7936());

        IntermediaryServer server = new IntermediaryServer();
        IntermediaryServer.Player player = new IntermediaryServer.Player();
        server.method_3760().method_14571().add(player);
        IntermediaryStack worn = ironPickaxe.method_7854();
        worn.setDamage(250);
        IntermediaryStack nearlyWorn = ironPickaxe.method_7854();
        nearlyWorn.setDamage(249);
        player.method_31548().method_5447(0, worn);
        player.method_31548().method_5447(1, nearlyWorn);
        server.tick();

        class_1792 swappedTo = player.method_31548().method_5438(0).method_7909();
        assertEquals("broken_tools:broken_iron_pickaxe", class_7923.field_41178.method_10221(swappedTo).toString());
        assertSame(nearlyWorn, player.method_31548().method_5438(1));
    }
}
