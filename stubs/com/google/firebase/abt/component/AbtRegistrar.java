// Stand-in for Firebase A/B Testing (not served): the registrar's component factory (shrunk name z).
package com.google.firebase.abt.component;

/** Makes the A/B testing component. */
public class AbtRegistrar {
    /** The component for a container; it needs nothing from the container, as it has no experiments. */
    public static AbtComponent z(Object container) {
        return new AbtComponent();
    }
}
