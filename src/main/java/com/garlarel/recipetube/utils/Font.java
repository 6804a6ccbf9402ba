package com.garlarel.recipetube.utils;

/**
 * The fonts that the views' foodFont attribute names, in the attribute's value order.
 */
public enum Font {
    Regular("sans-serif");

    final String family;

    Font(String family) {
        this.family = family;
    }
}
