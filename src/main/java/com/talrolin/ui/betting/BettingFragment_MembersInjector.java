/*
 * Fills the injectable fields of a BettingFragment from six providers. injectMembers sets the
 * Android injector through DaggerFragment_MembersInjector, then assigns geoStateContext,
 * preference, networkManager, geoManager and gson through the static setters below. Only providers
 * are held, so each injectMembers call resolves every dependency again and overwrites whatever the
 * fields held before.
 */
package com.talrolin.ui.betting;

import com.framework.CPreference;
import com.framework.network.NetworkManager;
import com.google.gson.Gson;
import com.talrolin.GeoManager;
import com.talrolin.ui.betting.geostates.GeoStateCheckContext;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class BettingFragment_MembersInjector implements MembersInjector<BettingFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Supplies GeoStateCheckContext for the fragment's geoStateContext field, where
   * BettingFragmentNew_MembersInjector uses NGeoStateCheckContext instead.
   */
  private final Provider<GeoStateCheckContext> geoStateContextProvider;

  private final Provider<CPreference> preferenceProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<GeoManager> geoManagerProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Storing the providers calls none of them, so no dependency is built until injectMembers or a
   * caller's own get.
   */
  public BettingFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<GeoStateCheckContext> geoStateContextProvider, Provider<CPreference> preferenceProvider, Provider<NetworkManager> networkManagerProvider, Provider<GeoManager> geoManagerProvider, Provider<Gson> gsonProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.geoStateContextProvider = geoStateContextProvider;
    this.preferenceProvider = preferenceProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.geoManagerProvider = geoManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<BettingFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<GeoStateCheckContext> geoStateContextProvider, Provider<CPreference> preferenceProvider, Provider<NetworkManager> networkManagerProvider, Provider<GeoManager> geoManagerProvider, Provider<Gson> gsonProvider) {
    return new BettingFragment_MembersInjector(androidInjectorProvider, geoStateContextProvider, preferenceProvider, networkManagerProvider, geoManagerProvider, gsonProvider);
  }

  @Override
  public void injectMembers(BettingFragment instance) {
    // The injector from the DaggerFragment base goes in before the fragment's own fields, keeping
    // base-class members ahead of subclass members.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectGeoStateContext(instance, geoStateContextProvider.get());
    injectPreference(instance, preferenceProvider.get());
    injectNetworkManager(instance, networkManagerProvider.get());
    injectGeoManager(instance, geoManagerProvider.get());
    // If a provider throws, the fields set before it keep their new values and gson and any other
    // later fields stay as they were.
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Direct field writes: geoStateContext and the fields set below must stay non-private and
   * visible within com.talrolin.ui.betting. Each static setter can also set a single field without
   * running the full injection.
   */
  public static void injectGeoStateContext(BettingFragment instance, GeoStateCheckContext geoStateContext) {
    instance.geoStateContext = geoStateContext;
  }

  public static void injectPreference(BettingFragment instance, CPreference preference) {
    instance.preference = preference;
  }

  public static void injectNetworkManager(BettingFragment instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectGeoManager(BettingFragment instance, GeoManager geoManager) {
    instance.geoManager = geoManager;
  }

  public static void injectGson(BettingFragment instance, Gson gson) {
    instance.gson = gson;
  }
}
