/*
 * Two image sources: a built-in default or an image picked from the gallery.
 */
package nl.alradex.signuppgo.prefs;

public enum ImageMode {
    IMAGE_FROM_DEFAULTS,
    IMAGE_FROM_GALLERY
}
