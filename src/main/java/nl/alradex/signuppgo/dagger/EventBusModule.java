package nl.alradex.signuppgo.dagger;

import com.squareup.otto.Bus;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import nl.alradex.signuppgo.PAApplication;
import nl.alradex.signuppgo.fragment.AuthSetupFragment;
import nl.alradex.signuppgo.fragment.InputAddressFragment;

/**
 * Provides the one otto {@link Bus} shared by the application and the fragments that use it.
 */
@Module(injects = {
        PAApplication.class,
        AuthSetupFragment.class,
        InputAddressFragment.class
})
public class EventBusModule {

    @Provides
    @Singleton
    Bus provideBus() {
        return new Bus();
    }
}
