/*
 * Singleton controller for the live layout. Its keysMap maps each base key to itself, so it uses
 * the unprefixed preference keys and the base logo path.
 */
package nl.alradex.signuppgo.prefs;

import java.util.HashMap;

public class WorkLayoutController extends LayoutController {

    private static WorkLayoutController instance;

    static {
        instance = new WorkLayoutController();
    }

    private WorkLayoutController() {
        keysMap = new HashMap<String, String>();
        for (String key : LayoutController.keySet) {
            keysMap.put(key, key);
        }
    }

    public static WorkLayoutController getInstance() {
        return instance;
    }
}
