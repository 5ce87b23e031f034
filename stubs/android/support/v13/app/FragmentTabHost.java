// Stand-in for android.support.v13.app.FragmentTabHost from the Android support-v13 library, which
// is not served: a TabHost whose tabs show framework fragments in a content container.
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.HashMap;
import java.util.Map;

public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private final Map<String, Class<?>> mClasses = new HashMap<String, Class<?>>();
    private final Map<String, Bundle> mArgs = new HashMap<String, Bundle>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;

    public FragmentTabHost(Context context) {
        // with no attribute set TabHost takes the theme's tab layout for its indicators
        super(context, null);
    }

    /** Builds the tab widget, the empty tab content and the fragment container with the given id. */
    public void setup(Context context, FragmentManager manager, int containerId) {
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        addView(layout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TabWidget tabWidget = new TabWidget(context);
        tabWidget.setId(android.R.id.tabs);
        layout.addView(tabWidget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout tabContent = new FrameLayout(context);
        tabContent.setId(android.R.id.tabcontent);
        layout.addView(tabContent, new LinearLayout.LayoutParams(0, 0));
        FrameLayout container = new FrameLayout(context);
        container.setId(containerId);
        layout.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setup();
        setOnTabChangedListener(this);
    }

    /** Adds a tab showing a new fragment of the class with the arguments. */
    public void addTab(TabSpec tabSpec, Class<?> cls, Bundle args) {
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(mContext);
            }
        });
        mClasses.put(tabSpec.getTag(), cls);
        mArgs.put(tabSpec.getTag(), args);
        addTab(tabSpec);
    }

    /** Shows the current tab once attached, as the library class does. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onTabChanged(getCurrentTabTag());
    }

    @Override
    public void onTabChanged(String tabId) {
        Fragment fragment = Fragment.instantiate(mContext, mClasses.get(tabId).getName(), mArgs.get(tabId));
        mFragmentManager.beginTransaction().replace(mContainerId, fragment, tabId).commit();
    }
}
