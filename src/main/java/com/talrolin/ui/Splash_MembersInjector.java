/*
 * Fills the dependency fields of a Splash activity. injectMembers first hands the activity its
 * Android injector through the DaggerAppCompatActivity injector, then sets updateInfo from its
 * provider.
 */
package com.talrolin.ui;

import com.talrolin.api.update_info.UpdateInfoInteractor;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class Splash_MembersInjector implements MembersInjector<Splash> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<UpdateInfoInteractor> updateInfoProvider;

  public Splash_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<UpdateInfoInteractor> updateInfoProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.updateInfoProvider = updateInfoProvider;
  }

  /**
   * create only wraps the two providers; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<Splash> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<UpdateInfoInteractor> updateInfoProvider) {
    return new Splash_MembersInjector(androidInjectorProvider, updateInfoProvider);
  }

  @Override
  public void injectMembers(Splash instance) {
    // The base-class injector is set before the activity's own field, and both providers are asked
    // again on each call, so injecting twice may replace the earlier values.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectUpdateInfo(instance, updateInfoProvider.get());
  }

  /**
   * Assigns the field directly, so updateInfo must stay non-private and visible from com.talrolin.ui.
   */
  public static void injectUpdateInfo(Splash instance, UpdateInfoInteractor updateInfo) {
    instance.updateInfo = updateInfo;
  }
}
