/*
 * Registers how BettingFragment is injected through dagger.android. The Binds/IntoMap/ClassKey
 * method puts the subcomponent's Factory into the injector-factory map under the key
 * BettingFragment.class. When the fragment is injected, that factory builds a
 * BettingFragmentSubcomponent that installs the four listed modules.
 */
package com.talrolin;

import com.framework.PerFragment;
import com.talrolin.api.acquire_licence.AcquireLicenceInteractorModule;
import com.talrolin.api.translation.TranslationInteractorModule;
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractorModule;
import com.talrolin.ui.betting.BettingFragment;
import com.talrolin.ui.betting.geostates.GeoStateCheckContextModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BindingModuleFragments_BettingFragment.BettingFragmentSubcomponent.class)
public abstract class BindingModuleFragments_BettingFragment {
    /**
     * The private constructor stops instantiation, since the class only carries abstract binding
     * declarations.
     */
    private BindingModuleFragments_BettingFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(BettingFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BettingFragmentSubcomponent.Factory builder);

    /**
     * Scoped bindings from the installed modules live as long as one subcomponent instance, so
     * they are shared within a single injection.
     */
    @PerFragment
    @Subcomponent(modules = {ValidateGeolocationInteractorModule.class, AcquireLicenceInteractorModule.class, GeoStateCheckContextModule.class,TranslationInteractorModule.class})
    public interface BettingFragmentSubcomponent extends AndroidInjector<BettingFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BettingFragment> {
        }
    }
}
