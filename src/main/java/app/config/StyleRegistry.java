/*
 * Keeps one shared registry that maps style names to StyleEntry objects, each holding one instance
 * per strategy type. register unpacks a caller's map, keyed by strategy Class, into an entry.
 * lookup finds one slot by name and Class, and apply attaches an entry to a StyledEdge and runs
 * its initializer. Each strategy Class is resolved by name through StyledEdge.classForName on
 * first use and cached in a static field of StyledEdge, so register, lookup and createDefaultMap
 * share the same Class keys. createDefaultMap produces the smallest map that register accepts.
 */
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
     * Holds a default bend handler and path calculator. It is never put into registrations, so
     * lookup and apply cannot find it by name unless "DEFAULT" is registered separately.
     */
    private final StyleEntry defaultRegistration;

    /**
     * Maps each style name to its StyleEntry; registering a name again replaces the earlier entry.
     */
    Map registrations;

    /**
     * Unmodifiable view of the registrations key set: it follows later register and unregister
     * calls but rejects changes made through it.
     */
    Set registrationNames;

    private StyleRegistry() {
        defaultRegistration = new StyleEntry("DEFAULT");
        defaultRegistration.bendHandler = new DefaultBendHandler();
        defaultRegistration.pathCalculator = new DefaultPathCalculator();

        registrations = new HashMap();

        // Must come after registrations is created, since it wraps that map's key set.
        registrationNames = Collections.unmodifiableSet(registrations.keySet());
    }

    /**
     * Eager singleton, built when the class is initialized.
     */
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
        // Holds exactly the two strategies that register requires, so register(name,
        // createDefaultMap()) passes both of its checks.
        Map map = new HashMap();

        Class factoryKey;
        // The Class is resolved once and cached on StyledEdge; register and lookup compare against
        // this same cached object.
        if (StyledEdge.bendHandlerType == null)
            factoryKey = StyledEdge.bendHandlerType = StyledEdge
                    .classForName("n.D.gM");
        else
            factoryKey = StyledEdge.bendHandlerType;
        // Each call creates new default instances, so maps from separate calls share no strategy
        // objects.
        map.put(factoryKey, new DefaultBendHandler());

        if (StyledEdge.pathCalculatorType == null)
            factoryKey = StyledEdge.pathCalculatorType = StyledEdge
                    .classForName("n.D.GQ");
        else
            factoryKey = StyledEdge.pathCalculatorType;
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
        // Each block below fills one strategy slot from componentMap by its Class key. A missing
        // key leaves the slot null, and a value of the wrong type throws ClassCastException before
        // anything is stored.
        StyleEntry reg = new StyleEntry(name);

        Class factoryKey;
        if (StyledEdge.gdType == null)
            factoryKey = StyledEdge.gdType = StyledEdge
                    .classForName("n.D.Gd");
        else
            factoryKey = StyledEdge.gdType;
        reg.gdStrategy = (Gd) componentMap.get(factoryKey);

        if (StyledEdge.mmType == null)
            factoryKey = StyledEdge.mmType = StyledEdge
                    .classForName("n.D.mm");
        else
            factoryKey = StyledEdge.mmType;
        reg.mmStrategy = (mm) componentMap.get(factoryKey);

        if (StyledEdge.type4 == null)
            factoryKey = StyledEdge.type4 = StyledEdge
                    .classForName("n.D._4");
        else
            factoryKey = StyledEdge.type4;
        reg.strategy4 = (_4) componentMap.get(factoryKey);

        if (StyledEdge.gbType == null)
            factoryKey = StyledEdge.gbType = StyledEdge
                    .classForName("n.D.Gb");
        else
            factoryKey = StyledEdge.gbType;
        reg.gbStrategy = (Gb) componentMap.get(factoryKey);

        if (StyledEdge.type7 == null)
            factoryKey = StyledEdge.type7 = StyledEdge
                    .classForName("n.D._7");
        else
            factoryKey = StyledEdge.type7;
        reg.strategy7 = (_7) componentMap.get(factoryKey);

        if (StyledEdge.pathCalculatorType == null)
            factoryKey = StyledEdge.pathCalculatorType = StyledEdge
                    .classForName("n.D.GQ");
        else
            factoryKey = StyledEdge.pathCalculatorType;
        // Uses the same cached key as createDefaultMap, so a default map's path calculator lands
        // here.
        reg.pathCalculator = (GQ) componentMap.get(factoryKey);

        if (StyledEdge.pType == null)
            factoryKey = StyledEdge.pType = StyledEdge
                    .classForName("n.D.p");
        else
            factoryKey = StyledEdge.pType;
        reg.pStrategy = (p) componentMap.get(factoryKey);

        if (StyledEdge.type8 == null)
            factoryKey = StyledEdge.type8 = StyledEdge
                    .classForName("n.D._8");
        else
            factoryKey = StyledEdge.type8;
        reg.strategy8 = (_8) componentMap.get(factoryKey);

        if (StyledEdge.gaType == null)
            factoryKey = StyledEdge.gaType = StyledEdge
                    .classForName("n.D.ga");
        else
            factoryKey = StyledEdge.gaType;
        reg.gaStrategy = (ga) componentMap.get(factoryKey);

        if (StyledEdge.mfType == null)
            factoryKey = StyledEdge.mfType = StyledEdge
                    .classForName("n.D.mf");
        else
            factoryKey = StyledEdge.mfType;
        reg.mfStrategy = (mf) componentMap.get(factoryKey);

        if (StyledEdge.bendHandlerType == null)
            factoryKey = StyledEdge.bendHandlerType = StyledEdge
                    .classForName("n.D.gM");
        else
            factoryKey = StyledEdge.bendHandlerType;
        // Uses the same cached key as createDefaultMap, so a default map's bend handler lands
        // here.
        reg.bendHandler = (gM) componentMap.get(factoryKey);

        if (StyledEdge.gkType == null)
            factoryKey = StyledEdge.gkType = StyledEdge
                    .classForName("n.D.Gk");
        else
            factoryKey = StyledEdge.gkType;
        reg.gkStrategy = (Gk) componentMap.get(factoryKey);

        if (StyledEdge.sjType == null)
            factoryKey = StyledEdge.sjType = StyledEdge
                    .classForName("n.D.SJ");
        else
            factoryKey = StyledEdge.sjType;
        reg.sjStrategy = (SJ) componentMap.get(factoryKey);

        if (StyledEdge.initializerType == null)
            factoryKey = StyledEdge.initializerType = StyledEdge
                    .classForName("n.D.WZ");
        else
            factoryKey = StyledEdge.initializerType;
        reg.initializer = (WZ) componentMap.get(factoryKey);

        if (StyledEdge.typeE == null)
            factoryKey = StyledEdge.typeE = StyledEdge
                    .classForName("n.D._e");
        else
            factoryKey = StyledEdge.typeE;
        reg.strategyE = (_e) componentMap.get(factoryKey);

        if (StyledEdge.suType == null)
            factoryKey = StyledEdge.suType = StyledEdge
                    .classForName("n.D.SU");
        else
            factoryKey = StyledEdge.suType;
        reg.suStrategy = (SU) componentMap.get(factoryKey);

        // Only the path calculator and bend handler are mandatory. If either is missing, the
        // exception comes before the put, and any earlier registration under this name stays in
        // place.
        if (reg.pathCalculator == null)
            throw new IllegalArgumentException(
                    "Need PathCalculator instance!");

        if (reg.bendHandler == null)
            throw new IllegalArgumentException(
                    "Need BendHandler instance!");

        // The entry holds references to the instances from componentMap, not copies.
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
        // An unknown name returns null before any Class is resolved.
        StyleEntry s = (StyleEntry) registrations.get(name);

        Class pathKey;
        if (s == null)
            return null;
        if (StyledEdge.gdType == null)
            pathKey = StyledEdge.gdType = StyledEdge
                    .classForName("n.D.Gd");
        else
            pathKey = StyledEdge.gdType;
        // Classes are matched by identity, so a subclass or interface of a strategy type never
        // matches, and a matching slot may still hold null.
        if (aClass == pathKey)
            return s.gdStrategy;

        if (StyledEdge.mmType == null)
            pathKey = StyledEdge.mmType = StyledEdge
                    .classForName("n.D.mm");
        else
            pathKey = StyledEdge.mmType;
        if (aClass == pathKey)
            return s.mmStrategy;

        if (StyledEdge.type4 == null)
            pathKey = StyledEdge.type4 = StyledEdge
                    .classForName("n.D._4");
        else
            pathKey = StyledEdge.type4;
        if (aClass == pathKey)
            return s.strategy4;

        if (StyledEdge.gbType == null)
            pathKey = StyledEdge.gbType = StyledEdge
                    .classForName("n.D.Gb");
        else
            pathKey = StyledEdge.gbType;
        if (aClass == pathKey)
            return s.gbStrategy;

        if (StyledEdge.type7 == null)
            pathKey = StyledEdge.type7 = StyledEdge
                    .classForName("n.D._7");
        else
            pathKey = StyledEdge.type7;
        if (aClass == pathKey)
            return s.strategy7;

        if (StyledEdge.pathCalculatorType == null)
            pathKey = StyledEdge.pathCalculatorType = StyledEdge
                    .classForName("n.D.GQ");
        else
            pathKey = StyledEdge.pathCalculatorType;
        if (aClass == pathKey)
            return s.pathCalculator;

        if (StyledEdge.pType == null)
            pathKey = StyledEdge.pType = StyledEdge
                    .classForName("n.D.p");
        else
            pathKey = StyledEdge.pType;
        if (aClass == pathKey)
            return s.pStrategy;

        if (StyledEdge.type8 == null)
            pathKey = StyledEdge.type8 = StyledEdge
                    .classForName("n.D._8");
        else
            pathKey = StyledEdge.type8;
        if (aClass == pathKey)
            return s.strategy8;

        if (StyledEdge.gaType == null)
            pathKey = StyledEdge.gaType = StyledEdge
                    .classForName("n.D.ga");
        else
            pathKey = StyledEdge.gaType;
        if (aClass == pathKey)
            return s.gaStrategy;

        if (StyledEdge.mfType == null)
            pathKey = StyledEdge.mfType = StyledEdge
                    .classForName("n.D.mf");
        else
            pathKey = StyledEdge.mfType;
        if (aClass == pathKey)
            return s.mfStrategy;
        if (StyledEdge.bendHandlerType == null)
            pathKey = StyledEdge.bendHandlerType = StyledEdge
                    .classForName("n.D.gM");
        else
            pathKey = StyledEdge.bendHandlerType;
        // The bend handler slot is never null for a registered name, because register rejects
        // entries without one.
        if (aClass == pathKey)
            return s.bendHandler;
        if (StyledEdge.gkType == null)
            pathKey = StyledEdge.gkType = StyledEdge
                    .classForName("n.D.Gk");
        else
            pathKey = StyledEdge.gkType;
        if (aClass == pathKey)
            return s.gkStrategy;
        if (StyledEdge.sjType == null)
            pathKey = StyledEdge.sjType = StyledEdge
                    .classForName("n.D.SJ");
        else
            pathKey = StyledEdge.sjType;
        if (aClass == pathKey)
            return s.sjStrategy;
        if (StyledEdge.initializerType  == null)
            pathKey = StyledEdge.initializerType  = StyledEdge
                    .classForName("n.D.WZ");
        else
            pathKey = StyledEdge.initializerType ;
        if (aClass == pathKey)
            return s.initializer;
        if (StyledEdge.typeE  == null)
            pathKey = StyledEdge.typeE  = StyledEdge
                    .classForName("n.D._e");
        else
            pathKey = StyledEdge.typeE ;
        if (aClass == pathKey)
            return s.strategyE;
        if (StyledEdge.suType  == null)
            pathKey = StyledEdge.suType  = StyledEdge
                    .classForName("n.D.SU");
        else
            pathKey = StyledEdge.suType ;
        if (aClass == pathKey)
            return s.suStrategy;
        // Any Class that is not one of the strategy keys gives null.
        return null;
    }

    /**
     * Package-private access to the fallback entry built in the constructor.
     */
    StyleEntry getDefaultRegistration() {
        return defaultRegistration;
    }

    /**
     * Applies the style registered under the given name to the given edge.
     * Throws an <code>IllegalArgumentException</code> if no style is
     * registered under that name.
     */
    public void apply(StyledEdge edge, String styleName) {
    	
        StyleEntry reg = (StyleEntry) registrations
                .get(styleName);
        
        // An unregistered name is rejected rather than silently ignored.
        if (reg == null)
            throw new IllegalArgumentException();
        // Applying the entry an edge already has does nothing: the initializer does not run again
        // and no repaint happens.
        if (StyledEdge.getStyleEntry(edge) != reg) {
            StyledEdge.setStyleEntry(edge, reg);
            if (StyledEdge.getStyleEntry(edge).initializer != null) {
                // The initializer runs after the entry is set, so it sees the new style already on
                // the edge.
                StyledEdge.getStyleEntry(edge).initializer.initialize(edge);
            }
            edge.repaint();
        }
    }

    /**
     * Returns a <code>Set</code> of the names currently registered.
     */
    public Set getRegistrationNames() {
        // Returns the same live view every time; callers cannot modify it.
        return registrationNames;
    }

    /**
     * Removes the registration for the given name.
     * 
     * @param styleName
     *            the style name to remove the associated style for.
     */
    public void unregister(String styleName) {
        // Edges that already hold this entry keep it; only later lookup and apply calls stop
        // finding the name. Removing a name that is not registered does nothing.
        registrations.remove(styleName);
    }

}
