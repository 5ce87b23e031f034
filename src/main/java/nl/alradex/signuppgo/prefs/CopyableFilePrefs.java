/*
 * Copies stored settings to and from the work copy in both directions, and either direction may
 * throw IOException.
 */
package nl.alradex.signuppgo.prefs;

import android.content.Context;

import java.io.IOException;

public interface CopyableFilePrefs {

    void copyFromWork(Context context) throws IOException;
    void copyToWork(Context context) throws IOException;
}
