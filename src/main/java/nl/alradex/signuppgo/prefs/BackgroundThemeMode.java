/*
 * Background choices for a layout, saved by ordinal, so the order of the constants matters.
 */
package nl.alradex.signuppgo.prefs;

public enum BackgroundThemeMode {
    IMAGE_FROM_DEFAULTS,
    COLOR
}
