package app.config;

import n.D.*;

/**
 * A named edge style: one component for each key class of StyleRegistry, null where absent.
 */
class StyleEntry {

    final String name;

    gM bendHandler;
    GQ pathCalculator;
    WZ initializer;
    Gd gdStrategy;
    mm mmStrategy;
    _4 strategy4;
    Gb gbStrategy;
    _7 strategy7;
    p pStrategy;
    _8 strategy8;
    ga gaStrategy;
    mf mfStrategy;
    Gk gkStrategy;
    SJ sjStrategy;
    _e strategyE;
    SU suStrategy;

    /**
     * Only the name is set here; every component starts null, which means absent.
     */
    StyleEntry(String name) {
        this.name = name;
    }
}
