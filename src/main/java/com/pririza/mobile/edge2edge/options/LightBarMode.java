package com.pririza.mobile.edge2edge.options;

/** How the navigation-bar icons are tinted: forced light, forced dark, from the bar colour, or left alone. */
public enum LightBarMode {
    True,
    False,
    Auto,
    Non
}
