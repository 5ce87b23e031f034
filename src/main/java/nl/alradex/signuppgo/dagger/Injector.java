package nl.alradex.signuppgo.dagger;

import dagger.ObjectGraph;

/**
 * Holds the app's one Dagger object graph and fills {@code @Inject} members from it.
 */
public class Injector {

    private static ObjectGraph objectGraph;

    /**
     * Builds the object graph from the given modules; must run before {@link #inject(Object)}.
     */
    public static void init(Object... modules) {
        objectGraph = ObjectGraph.create(modules);
    }

    public static void inject(Object target) {
        objectGraph.inject(target);
    }
}
