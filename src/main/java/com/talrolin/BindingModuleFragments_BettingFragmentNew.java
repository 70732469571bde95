/*
 * Registers how BettingFragmentNew is injected through dagger.android. Its Factory is bound into
 * the injector-factory map under BettingFragmentNew.class, and each injection builds a
 * PerFragment-scoped subcomponent from five modules. The modules match BettingFragment's set plus
 * NGeoStateCheckContextModule.
 */
package com.talrolin;

import com.framework.PerFragment;
import com.talrolin.api.acquire_licence.AcquireLicenceInteractorModule;
import com.talrolin.api.translation.TranslationInteractorModule;
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractorModule;
import com.talrolin.ui.betting.BettingFragmentNew;
import com.talrolin.ui.betting.geostates.GeoStateCheckContextModule;
import com.talrolin.ui.betting.geostates.NGeoStateCheckContextModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BindingModuleFragments_BettingFragmentNew.BettingFragmentNewSubcomponent.class)
public abstract class BindingModuleFragments_BettingFragmentNew {
    /**
     * The private constructor blocks instantiation of this abstract declaration holder.
     */
    private BindingModuleFragments_BettingFragmentNew() {
    }

    @Binds
    @IntoMap
    @ClassKey(BettingFragmentNew.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BettingFragmentNewSubcomponent.Factory builder);

    /**
     * Both GeoStateCheckContextModule and NGeoStateCheckContextModule are installed together, so
     * they must not bind the same key or Dagger reports a duplicate binding.
     */
    @PerFragment
    @Subcomponent(modules = {ValidateGeolocationInteractorModule.class, AcquireLicenceInteractorModule.class, GeoStateCheckContextModule.class,TranslationInteractorModule.class,NGeoStateCheckContextModule.class})
    public interface BettingFragmentNewSubcomponent extends AndroidInjector<BettingFragmentNew> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BettingFragmentNew> {
        }
    }
}
