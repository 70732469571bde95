/*
 * Fills the injectable fields of a BettingFragmentNew fragment from six providers. injectMembers
 * first gives the fragment its Android injector through DaggerFragment_MembersInjector. It then
 * sets the geo state context, preference, network manager, geo manager and Gson fields, in that
 * order, through the static setters. The injector keeps only providers, so every injectMembers
 * call asks each provider again.
 */
package com.talrolin.ui.betting;

import com.framework.CPreference;
import com.framework.network.NetworkManager;
import com.google.gson.Gson;
import com.talrolin.GeoManager;
import com.talrolin.ui.betting.geostates.NGeoStateCheckContext;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class BettingFragmentNew_MembersInjector implements MembersInjector<BettingFragmentNew> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Supplies NGeoStateCheckContext for the fragment's geoStateContextNew field, whereas
   * BettingFragment_MembersInjector takes a GeoStateCheckContext.
   */
  private final Provider<NGeoStateCheckContext> geoStateContextNewProvider;

  private final Provider<CPreference> preferenceProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<GeoManager> geoManagerProvider;

  private final Provider<Gson> gsonProvider;

  public BettingFragmentNew_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<NGeoStateCheckContext> geoStateContextNewProvider, Provider<CPreference> preferenceProvider, Provider<NetworkManager> networkManagerProvider, Provider<GeoManager> geoManagerProvider, Provider<Gson> gsonProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.geoStateContextNewProvider = geoStateContextNewProvider;
    this.preferenceProvider = preferenceProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.geoManagerProvider = geoManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Every provider has a distinct type argument, so passing them out of order to create or the
   * constructor fails to compile rather than wiring the wrong field.
   */
  public static MembersInjector<BettingFragmentNew> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<NGeoStateCheckContext> geoStateContextNewProvider, Provider<CPreference> preferenceProvider, Provider<NetworkManager> networkManagerProvider, Provider<GeoManager> geoManagerProvider, Provider<Gson> gsonProvider) {
    return new BettingFragmentNew_MembersInjector(androidInjectorProvider, geoStateContextNewProvider, preferenceProvider, networkManagerProvider, geoManagerProvider, gsonProvider);
  }

  @Override
  public void injectMembers(BettingFragmentNew instance) {
    // The base-class field is set first; the five setters below only assign, so their relative
    // order matters only through side effects of each provider's get call.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectGeoStateContextNew(instance, geoStateContextNewProvider.get());
    injectPreference(instance, preferenceProvider.get());
    injectNetworkManager(instance, networkManagerProvider.get());
    injectGeoManager(instance, geoManagerProvider.get());
    // Gson is set last; a provider that throws partway leaves the earlier fields set and the later
    // ones untouched.
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Each static setter writes one field directly. Every target field must stay non-private and
   * reachable from com.talrolin.ui.betting, or these assignments will not compile. The setters can also
   * be called on their own to set a single dependency.
   */
  public static void injectGeoStateContextNew(BettingFragmentNew instance, NGeoStateCheckContext geoStateContextNew) {
    instance.geoStateContextNew = geoStateContextNew;
  }

  public static void injectPreference(BettingFragmentNew instance, CPreference preference) {
    instance.preference = preference;
  }

  public static void injectNetworkManager(BettingFragmentNew instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectGeoManager(BettingFragmentNew instance, GeoManager geoManager) {
    instance.geoManager = geoManager;
  }

  public static void injectGson(BettingFragmentNew instance, Gson gson) {
    instance.gson = gson;
  }
}
