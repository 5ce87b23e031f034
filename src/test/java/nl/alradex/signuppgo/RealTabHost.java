package nl.alradex.signuppgo;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Shadows of TabHost and its TabSpec that implement nothing, so that TabHost's own code builds the
 * tab indicators (Robolectric's own shadows keep label tabs without them); robolectric.properties
 * registers both.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
