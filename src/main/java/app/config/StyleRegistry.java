package app.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import n.D.*;

/**
 * 
 * This class is a simple <code>Map</code> to store an arbitrary number of style
 * specifications. It offers easy access to the entries.
 * 
 */
public final class StyleRegistry {
    
    /**
     * Holds only a bend handler and a path calculator. It is never put in registrations, so it is
     * not among the registration names.
     */
    private final StyleEntry defaultRegistration;

    Map registrations;

    Set registrationNames;

    /**
     * Only this class can create instances.
     */
    private StyleRegistry() {
        defaultRegistration = new StyleEntry("DEFAULT");
        defaultRegistration.bendHandler = new DefaultBendHandler();
        defaultRegistration.pathCalculator = new DefaultPathCalculator();

        registrations = new HashMap();

        // A live, read-only view of the keys. It reflects every later register and unregister
        // call.
        registrationNames = Collections.unmodifiableSet(registrations.keySet());
    }

    private static final StyleRegistry INSTANCE = new StyleRegistry();

    public static StyleRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the default map.
     * 
     * @return A map with default <code>Class</code> to <code>Object</code>
     *         mappings.
     * 
     */
    public Map createDefaultMap() {
        // Returns a new map holding the two components that register requires, so the result can
        // be passed to register directly.
        Map map = new HashMap();

        Class factoryKey;
        try {
            // The key class is resolved on first use and cached in a static field on StyledEdge.
            // Later calls reuse it, and a resolution failure propagates as
            // IllegalArgumentException.
            if (StyledEdge.bendHandlerType == null)
                factoryKey = StyledEdge.bendHandlerType = StyledEdge
                        .classForName("n.D.gM");
            else
                factoryKey = StyledEdge.bendHandlerType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        map.put(factoryKey, new DefaultBendHandler());

        try {
            if (StyledEdge.pathCalculatorType == null)
                factoryKey = StyledEdge.pathCalculatorType = StyledEdge
                        .classForName("n.D.GQ");
            else
                factoryKey = StyledEdge.pathCalculatorType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        map.put(factoryKey, new DefaultPathCalculator());

        return map;
    }

    /**
     * Registers an arbitrary number of styles in the internal registry that are
     * accessible by a unique key.
     * 
     * @param name
     *            a <code>String</code> key that is used to register the style
     *            specification
     * @param componentMap
     *            a <code>Map</code> of <code>Class</code> to <code>Object</code>
     *            mappings.
     */
    public void register(String name, Map componentMap) {
        // Each known component is picked from the map by its class key. Absent keys leave that
        // field null, and keys not listed here are ignored.
        StyleEntry reg = new StyleEntry(name);

        Class factoryKey;
        try {
            if (StyledEdge.gdType == null)
                factoryKey = StyledEdge.gdType = StyledEdge
                        .classForName("n.D.Gd");
            else
                factoryKey = StyledEdge.gdType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        // A value of the wrong type under a key fails here with ClassCastException.
        reg.gdStrategy = (Gd) componentMap.get(factoryKey);

        try {
            if (StyledEdge.mmType == null)
                factoryKey = StyledEdge.mmType = StyledEdge
                        .classForName("n.D.mm");
            else
                factoryKey = StyledEdge.mmType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        reg.mmStrategy = (mm) componentMap.get(factoryKey);

        try {
            if (StyledEdge.type4 == null)
                factoryKey = StyledEdge.type4 = StyledEdge
                        .classForName("n.D._4");
            else
                factoryKey = StyledEdge.type4;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        reg.strategy4 = (_4) componentMap.get(factoryKey);

        try {
            if (StyledEdge.gbType == null)
                factoryKey = StyledEdge.gbType = StyledEdge
                        .classForName("n.D.Gb");
            else
                factoryKey = StyledEdge.gbType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        reg.gbStrategy = (Gb) componentMap.get(factoryKey);

        try {
            if (StyledEdge.type7 == null)
                factoryKey = StyledEdge.type7 = StyledEdge
                        .classForName("n.D._7");
            else
                factoryKey = StyledEdge.type7;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        reg.strategy7 = (_7) componentMap.get(factoryKey);

        try {
            if (StyledEdge.pathCalculatorType == null)
                factoryKey = StyledEdge.pathCalculatorType = StyledEdge
                        .classForName("n.D.GQ");
            else
                factoryKey = StyledEdge.pathCalculatorType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        reg.pathCalculator = (GQ) componentMap.get(factoryKey);

        try {
            if (StyledEdge.pType == null)
                factoryKey = StyledEdge.pType = StyledEdge
                        .classForName("n.D.p");
            else
                factoryKey = StyledEdge.pType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        reg.pStrategy = (p) componentMap.get(factoryKey);

        try {
            if (StyledEdge.type8 == null)
                factoryKey = StyledEdge.type8 = StyledEdge
                        .classForName("n.D._8");
            else
                factoryKey = StyledEdge.type8;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        reg.strategy8 = (_8) componentMap.get(factoryKey);

        try {
            if (StyledEdge.gaType == null)
                factoryKey = StyledEdge.gaType = StyledEdge
                        .classForName("n.D.ga");
            else
                factoryKey = StyledEdge.gaType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        reg.gaStrategy = (ga) componentMap.get(factoryKey);

        try {
            if (StyledEdge.mfType == null)
                factoryKey = StyledEdge.mfType = StyledEdge
                        .classForName("n.D.mf");
            else
                factoryKey = StyledEdge.mfType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        reg.mfStrategy = (mf) componentMap.get(factoryKey);

        try {
            if (StyledEdge.bendHandlerType == null)
                factoryKey = StyledEdge.bendHandlerType = StyledEdge
                        .classForName("n.D.gM");
            else
                factoryKey = StyledEdge.bendHandlerType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        reg.bendHandler = (gM) componentMap.get(factoryKey);

        try {
            if (StyledEdge.gkType == null)
                factoryKey = StyledEdge.gkType = StyledEdge
                        .classForName("n.D.Gk");
            else
                factoryKey = StyledEdge.gkType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        reg.gkStrategy = (Gk) componentMap.get(factoryKey);

        try {
            if (StyledEdge.sjType == null)
                factoryKey = StyledEdge.sjType = StyledEdge
                        .classForName("n.D.SJ");
            else
                factoryKey = StyledEdge.sjType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        reg.sjStrategy = (SJ) componentMap.get(factoryKey);

        try {
            if (StyledEdge.initializerType == null)
                factoryKey = StyledEdge.initializerType = StyledEdge
                        .classForName("n.D.WZ");
            else
                factoryKey = StyledEdge.initializerType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        reg.initializer = (WZ) componentMap.get(factoryKey);

        try {
            if (StyledEdge.typeE == null)
                factoryKey = StyledEdge.typeE = StyledEdge
                        .classForName("n.D._e");
            else
                factoryKey = StyledEdge.typeE;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        reg.strategyE = (_e) componentMap.get(factoryKey);

        try {
            if (StyledEdge.suType == null)
                factoryKey = StyledEdge.suType = StyledEdge
                        .classForName("n.D.SU");
            else
                factoryKey = StyledEdge.suType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        reg.suStrategy = (SU) componentMap.get(factoryKey);

        // Both checks run after all lookups and before the put. A rejected registration therefore
        // leaves any entry already under this name unchanged.
        try {
            if (reg.pathCalculator == null)
                throw new IllegalArgumentException(
                        "Need PathCalculator instance!");
        } catch (IllegalArgumentException e) {
            throw e;
        }

        try {
            if (reg.bendHandler == null)
                throw new IllegalArgumentException(
                        "Need BendHandler instance!");
        } catch (IllegalArgumentException e) {
            throw e;
        }

        // An existing entry with the same name is replaced.
        registrations.put(name, reg);
    }

    /**
     * Returns the Strategy (instance) that is associated with the given name
     * for the given Strategy class.
     * 
     * @param name
     *            The name of the Strategy to return
     * @param aClass
     *            The class of the strategy which must be one of the strategy
     *            types held by a <code>StyleEntry</code>.
     * 
     */
    public Object lookup(String name, Class aClass) {
        // Keys are compared by identity, so aClass must be exactly one of the key classes; a
        // subclass or supertype yields null.
        StyleEntry s = (StyleEntry) registrations.get(name);

        Class pathKey;
        try {
            // An unknown name returns null before any key class is resolved.
            if (s == null)
                return null;
            try {
                if (StyledEdge.gdType == null)
                    pathKey = StyledEdge.gdType = StyledEdge
                            .classForName("n.D.Gd");
                else
                    pathKey = StyledEdge.gdType;
            } catch (IllegalArgumentException e) {
                throw e;
            }
            // The returned component may be null when the entry was registered without it.
            if (aClass == pathKey)
                return s.gdStrategy;
        } catch (IllegalArgumentException e) {
            throw e;
        }

        try {
            if (StyledEdge.mmType == null)
                pathKey = StyledEdge.mmType = StyledEdge
                        .classForName("n.D.mm");
            else
                pathKey = StyledEdge.mmType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (aClass == pathKey)
            return s.mmStrategy;

        try {
            if (StyledEdge.type4 == null)
                pathKey = StyledEdge.type4 = StyledEdge
                        .classForName("n.D._4");
            else
                pathKey = StyledEdge.type4;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (aClass == pathKey)
            return s.strategy4;

        try {
            if (StyledEdge.gbType == null)
                pathKey = StyledEdge.gbType = StyledEdge
                        .classForName("n.D.Gb");
            else
                pathKey = StyledEdge.gbType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (aClass == pathKey)
            return s.gbStrategy;

        try {
            if (StyledEdge.type7 == null)
                pathKey = StyledEdge.type7 = StyledEdge
                        .classForName("n.D._7");
            else
                pathKey = StyledEdge.type7;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (aClass == pathKey)
            return s.strategy7;

        try {
            if (StyledEdge.pathCalculatorType == null)
                pathKey = StyledEdge.pathCalculatorType = StyledEdge
                        .classForName("n.D.GQ");
            else
                pathKey = StyledEdge.pathCalculatorType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (aClass == pathKey)
            return s.pathCalculator;

        try {
            if (StyledEdge.pType == null)
                pathKey = StyledEdge.pType = StyledEdge
                        .classForName("n.D.p");
            else
                pathKey = StyledEdge.pType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (aClass == pathKey)
            return s.pStrategy;

        try {
            if (StyledEdge.type8 == null)
                pathKey = StyledEdge.type8 = StyledEdge
                        .classForName("n.D._8");
            else
                pathKey = StyledEdge.type8;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (aClass == pathKey)
            return s.strategy8;

        try {
            if (StyledEdge.gaType == null)
                pathKey = StyledEdge.gaType = StyledEdge
                        .classForName("n.D.ga");
            else
                pathKey = StyledEdge.gaType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (aClass == pathKey)
            return s.gaStrategy;

        try {
            if (StyledEdge.mfType == null)
                pathKey = StyledEdge.mfType = StyledEdge
                        .classForName("n.D.mf");
            else
                pathKey = StyledEdge.mfType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (aClass == pathKey)
            return s.mfStrategy;
        try {
            if (StyledEdge.bendHandlerType == null)
                pathKey = StyledEdge.bendHandlerType = StyledEdge
                        .classForName("n.D.gM");
            else
                pathKey = StyledEdge.bendHandlerType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (aClass == pathKey)
            return s.bendHandler;
        try {
            if (StyledEdge.gkType == null)
                pathKey = StyledEdge.gkType = StyledEdge
                        .classForName("n.D.Gk");
            else
                pathKey = StyledEdge.gkType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (aClass == pathKey)
            return s.gkStrategy;
        try {
            if (StyledEdge.sjType == null)
                pathKey = StyledEdge.sjType = StyledEdge
                        .classForName("n.D.SJ");
            else
                pathKey = StyledEdge.sjType;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (aClass == pathKey)
            return s.sjStrategy;
        try {
            if (StyledEdge.initializerType  == null)
                pathKey = StyledEdge.initializerType  = StyledEdge
                        .classForName("n.D.WZ");
            else
                pathKey = StyledEdge.initializerType ;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (aClass == pathKey)
            return s.initializer;
        try {
            if (StyledEdge.typeE  == null)
                pathKey = StyledEdge.typeE  = StyledEdge
                        .classForName("n.D._e");
            else
                pathKey = StyledEdge.typeE ;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (aClass == pathKey)
            return s.strategyE;
        try {
            if (StyledEdge.suType  == null)
                pathKey = StyledEdge.suType  = StyledEdge
                        .classForName("n.D.SU");
            else
                pathKey = StyledEdge.suType ;
        } catch (IllegalArgumentException e) {
            throw e;
        }
        if (aClass == pathKey)
            return s.suStrategy;
        try {
			// Reached when aClass matches no key class.
			return null;
		} catch (IllegalArgumentException e) {
            throw e;
		}
    }

    /**
     * Package-private. This entry is not reachable through lookup or apply.
     */
    StyleEntry getDefaultRegistration() {
        return defaultRegistration;
    }

    /**
     * Applies the style registered under the given name to the given edge.
     * Throws an <code>IllegalArgumentException</code> if no style is
     * registered under that name.
     */
    public void apply(StyledEdge canvas, String styleName) {
    	
        // Throws IllegalArgumentException for an unknown name.
        StyleEntry reg = (StyleEntry) registrations
                .get(styleName);
        
        try {
            if (reg == null)
                throw new IllegalArgumentException();
            try {
                // Applying the entry the edge already has does nothing: no initializer call and no
                // repaint.
                if (StyledEdge.getStyleEntry(canvas) != reg) {
                	try {
                        StyledEdge.setStyleEntry(canvas, reg);
                        // The initializer runs after the entry is set, so it sees the new style.
                        if (StyledEdge.getStyleEntry(canvas).initializer != null) {
                        	StyledEdge.getStyleEntry(canvas).initializer.initialize(canvas);
                        }
                	} catch (IllegalArgumentException e) {
                        throw e;                		
                	}
                    canvas.repaint();
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    /**
     * Returns a <code>Set</code> of the names currently registered.
     */
    public Set getRegistrationNames() {
        return registrationNames;
    }

    /**
     * Removes the registration for the given name.
     * 
     * @param styleName
     *            the style name to remove the associated style for.
     */
    public void unregister(String styleName) {
        // Removing a name that is not registered has no effect.
        registrations.remove(styleName);
    }

}
