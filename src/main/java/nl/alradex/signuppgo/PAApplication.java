package nl.alradex.signuppgo;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import nl.alradex.signuppgo.api.ApiServiceProvider;
import nl.alradex.signuppgo.api.PAApiService;
import nl.alradex.signuppgo.dagger.EventBusModule;
import nl.alradex.signuppgo.dagger.Injector;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class PAApplication extends Application {

    /**
     * Log or request TAG
     */
    private static final String TAG = PAApplication.class.getName();

    /**
     * Instance of the application
     */
    private static PAApplication mInstance;

    /**
     * Global application context
     */
    private static Context mAppContext;

    private ApiServiceProvider apiServiceProvider;

    /**
     * The {@link com.squareup.otto.Bus} instance.
     */
    @Inject
    Bus bus;

    @Override
    public void onCreate() {


        super.onCreate();

        // The injector must be initialised before inject() fills the bus, and the bus must be set
        // before the register calls below, or they fail on a null bus.
        Injector.init(new EventBusModule());
        Injector.inject(this);

        setAppContext(getApplicationContext());

        // The static instance and context are set only here. Until onCreate has run, getInstance()
        // and getAppContext() return null.
        mInstance = this;

        // bind the restAdapter
        PAApiService paApi = buildApi();

        // apiServiceProvider is the place to hold the api and raise bus events accordingly
        apiServiceProvider = new ApiServiceProvider(paApi, bus);

        // The provider must be registered to receive the bus events it handles.
        bus.register(this.apiServiceProvider);

        // register this object on the bus
        bus.register(this);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options)
                .build();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);


    }

    /**
     * create and build the call interface wrapper
     */
    private PAApiService buildApi() {


        // 5 * 1024 * 1024 = 5,242,880 bytes of HTTP response cache.
        final int cacheSize = 5 * 1024 * 1024; // 5 MiB

        // define the global foldername
        File cacheDirectory = new File (this.getCacheDir ().getAbsolutePath (), "HttpCache");
        Cache cache = null;

        // If the cache cannot be created, the error is only printed and cache stays null. The
        // client is still built with that null cache.
        try {
            cache = new Cache(cacheDirectory, cacheSize);
        } catch (IOException e) {
            e.printStackTrace();
        }

        OkHttpClient client = new OkHttpClient();
        client.setCache(cache);

        Gson gson = new GsonBuilder().create();

        // Every API call goes through this endpoint, with the default Gson settings and the cached
        // OkHttp client.
        return new RestAdapter.Builder()
                .setEndpoint(getApiEndpoint())
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(client))
                .build().create(PAApiService.class);
    }


    /**
     * The API base URL; the system property "signuppgo.api.endpoint" points the app at another
     * server, such as the stand-in in stubs/.
     */
    public static String getApiEndpoint() {
        return System.getProperty("signuppgo.api.endpoint", "https://restapi.example/integrationservice-apps");
    }

    /**
     * Getter for applications (singleton) instance
     *
     * @return PAApplication
     */
    public static PAApplication getInstance() {
        return mInstance;
    }

    /**
     * Getter for applications Context instance
     *
     * @return the context
     */
    public static Context getAppContext() {
        return PAApplication.mAppContext;
    }

    /**
     * This is an instance setter that writes the static context, so any caller replaces the
     * context for the whole app.
     */
    public void setAppContext(Context mAppContext) {
        PAApplication.mAppContext = mAppContext;
    }
}
