/*
 * Dagger binding for AuthSetupFragment. attach asks the linker for the Bus binding, and
 * getDependencies reports it as a member-injection dependency. injectMembers copies the Bus into
 * the fragment's mBus field. get builds a fragment with the no-argument constructor and injects
 * it, so attach must have run first or the Bus binding is still null.
 */
package nl.alradex.signuppgo.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AuthSetupFragment$$InjectAdapter extends Binding<AuthSetupFragment>
        implements Provider<AuthSetupFragment>, MembersInjector<AuthSetupFragment> {
    private Binding<Bus> mBus;

    public AuthSetupFragment$$InjectAdapter() {
        super("nl.alradex.signuppgo.fragment.AuthSetupFragment", "members/nl.alradex.signuppgo.fragment.AuthSetupFragment", false, AuthSetupFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AuthSetupFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mBus);
    }

    @Override
    public AuthSetupFragment get() {
        AuthSetupFragment result = new AuthSetupFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AuthSetupFragment object) {
        // Each call takes the value the Bus binding supplies at that moment.
        object.mBus = mBus.get();
    }
}
