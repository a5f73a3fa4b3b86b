/*
 * Checks the shared StyleRegistry, which stores a map of class keys to handler objects under a
 * name. register checks the map first. apply gives an edge its style entry and runs the
 * initializer if the map holds one. lookup returns the handler stored under an exact key.
 * unregister removes the whole name.
 */
package app.config;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import n.D.*;

import org.junit.After;
import org.junit.Test;

public class StyleRegistryTest {

    /**
     * The registry is a singleton, so anything registered here outlives the test.
     */
    private final StyleRegistry registry = StyleRegistry.getInstance();

    @After
    public void tearDown() {
        // Removes "dashed" after each test so one test's registration cannot leak into the next.
        registry.unregister("dashed");
    }

    @Test
    public void registersAppliesAndUnregistersStyle() {
        final List seen = new ArrayList();
        Map map = registry.createDefaultMap();
        map.put(WZ.class, new WZ() {
            public void initialize(StyledEdge edge) {
                seen.add(StyledEdge.getStyleEntry(edge));
                seen.add(edge);
            }
        });
        registry.register("dashed", map);
        assertTrue(registry.getRegistrationNames().contains("dashed"));

        StyledEdge edge = new StyledEdge();
        registry.apply(edge, "dashed");
        registry.apply(edge, "dashed");
        // Two apply calls ran the initializer twice, and each call added two items.
        assertEquals(2, seen.size());
        assertSame(seen.get(0), StyledEdge.getStyleEntry(edge));
        assertSame(edge, seen.get(1));
        // lookup returns the same instance that was put into the map, not a copy.
        assertSame(map.get(gM.class), registry.lookup("dashed", gM.class));
        assertTrue(registry.lookup("dashed", GQ.class) instanceof DefaultPathCalculator);

        registry.unregister("dashed");
        assertFalse(registry.getRegistrationNames().contains("dashed"));
        assertNull(registry.lookup("dashed", gM.class));
    }

    @Test
    public void refusesIncompleteStylesAndUnknownNames() {
        registry.register("dashed", registry.createDefaultMap());
        Object handler = registry.lookup("dashed", gM.class);
        Map map = registry.createDefaultMap();
        map.remove(GQ.class);
        try {
            registry.register("dashed", map);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Need PathCalculator instance!", e.getMessage());
        }
        map = registry.createDefaultMap();
        map.remove(gM.class);
        try {
            registry.register("dashed", map);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Need BendHandler instance!", e.getMessage());
        }
        // A rejected register left the earlier "dashed" handlers in place.
        assertSame(handler, registry.lookup("dashed", gM.class));
        assertNull(registry.lookup("dashed", WZ.class));
        // lookup only matches the exact class used as a key, so a class that is not a key gives
        // null.
        assertNull(registry.lookup("dashed", DefaultBendHandler.class));
        assertNull(registry.lookup("dotted", gM.class));

        StyledEdge edge = new StyledEdge();
        registry.apply(edge, "dashed"); // no initializer
        try {
            registry.apply(edge, "dotted");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // The failed apply for "dotted" did not replace the entry set by "dashed".
        assertSame(registry.lookup("dashed", GQ.class), StyledEdge.getStyleEntry(edge).pathCalculator);
        try {
            // The set of names is a read-only view.
            registry.getRegistrationNames().remove("dashed");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        try {
            StyledEdge.classForName("n.D.none");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
