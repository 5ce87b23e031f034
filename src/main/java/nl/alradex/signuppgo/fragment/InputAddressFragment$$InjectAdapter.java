/*
 * Dagger binding that builds an InputAddressFragment and injects its Bus field. attach looks up
 * the Bus binding by its key, and getDependencies reports that binding as a member dependency. get
 * creates an instance and calls injectMembers, which copies the bus into mBus. attach has to run
 * first, otherwise mBus is still null when injectMembers calls it.
 */
package nl.alradex.signuppgo.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-class injector for InputAddressFragment.
 */
public final class InputAddressFragment$$InjectAdapter extends Binding<InputAddressFragment> implements Provider<InputAddressFragment>, MembersInjector<InputAddressFragment> {
  private Binding<Bus> mBus;

  public InputAddressFragment$$InjectAdapter() {
    // The final false marks the binding as not a singleton, so each get call returns a new
    // fragment.
    super("nl.alradex.signuppgo.fragment.InputAddressFragment", "members/nl.alradex.signuppgo.fragment.InputAddressFragment", false, InputAddressFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mBus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", InputAddressFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
  }

  @Override
  public InputAddressFragment get() {
    InputAddressFragment result = new InputAddressFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(InputAddressFragment object) {
    object.mBus = mBus.get();
  }
}
