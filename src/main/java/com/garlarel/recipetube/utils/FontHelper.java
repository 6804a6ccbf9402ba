/*
 * Keeps one process-wide FontHelper, made on the first getInstance call, whose EnumMap caches the
 * Typeface made from each Font's family; both methods synchronize, so concurrent first calls share
 * one instance and one typeface per Font.
 */
package com.garlarel.recipetube.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.EnumMap;

/**
 * Makes each Font's typeface once and hands the same one to every view.
 */
public class FontHelper {

    private static FontHelper instance;
    private final EnumMap<Font, Typeface> typefaces = new EnumMap<>(Font.class);

    public static synchronized FontHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FontHelper();
        }
        return instance;
    }

    public synchronized Typeface getTypeface(Font font) {
        Typeface typeface = typefaces.get(font);
        if (typeface == null) {
            typeface = Typeface.create(font.family, Typeface.NORMAL);
            typefaces.put(font, typeface);
        }
        return typeface;
    }
}
