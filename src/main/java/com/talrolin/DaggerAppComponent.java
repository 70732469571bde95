/*
 * Wires the app's dependencies: the constructor only wraps each app-wide object in a provider, and
 * App calls create and then androidInjector once in onCreate. When a class is injected through the
 * dispatching injector, it is looked up in a class-keyed map and either Splash is injected
 * directly or a fresh subcomponent is built for one of the two betting fragments. Gson,
 * preferences, network manager, GeoManager, schedulers, error handler and Retrofit are shared,
 * while interactors are rebuilt around them each time they are requested.
 */
package com.talrolin;

import com.framework.App;
import com.framework.CPreference;
import com.framework.GsonHelper;
import com.framework.PreferenceImp;
import com.framework.SchedulerProvider;
import com.framework.network.ModuleNetworkManager;
import com.framework.network.ModuleNetworkManager_ProvidesNetworkManager$app_boyd_nv_ProFactory;
import com.framework.network.NetworkManager;
import com.framework.reactive.ErrorHandler;
import com.google.gson.Gson;
import com.talrolin.api.ApiModule;
import com.talrolin.api.ApiModule_AcquireLicenceFactory;
import com.talrolin.api.ApiModule_InfoFactory;
import com.talrolin.api.ApiModule_TranslationServiceFactory;
import com.talrolin.api.ApiModule_ValidateGeolocationFactory;
import com.talrolin.api.acquire_licence.AcquireLicenceInteractor;
import com.talrolin.api.acquire_licence.AcquireLicenceInteractorModule;
import com.talrolin.api.translation.TranslationInteractor;
import com.talrolin.api.translation.TranslationInteractorModule;
import com.talrolin.api.update_info.UpdateInfoInteractor;
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractor;
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractorModule;
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractorModule_InteractorValidateGeolocationFactory;
import com.talrolin.mobilemiosk.BuildConfig;
import com.talrolin.ui.Splash;
import com.talrolin.ui.Splash_MembersInjector;
import com.talrolin.ui.betting.BettingFragment;
import com.talrolin.ui.betting.BettingFragmentNew;
import com.talrolin.ui.betting.BettingFragmentNew_MembersInjector;
import com.talrolin.ui.betting.BettingFragment_MembersInjector;
import com.talrolin.ui.betting.geostates.GeoStateCheckContextModule;
import com.talrolin.ui.betting.geostates.NGeoStateCheckContextModule;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application's object graph, written by hand in the form Dagger's processor gives it (the
 * build runs no annotation processor): app-wide singletons, the injector for Splash and the two
 * binding modules' fragment subcomponents, joined through the generated factories and members
 * injectors.
 */
public final class DaggerAppComponent {
    /**
     * Module instances whose provider methods the private builders below call, directly or through
     * generated factories.
     */
    private final ApiModule apiModule = new ApiModule();
    private final AcquireLicenceInteractorModule acquireLicenceInteractorModule = new AcquireLicenceInteractorModule();
    private final ValidateGeolocationInteractorModule validateGeolocationInteractorModule = new ValidateGeolocationInteractorModule();
    private final TranslationInteractorModule translationInteractorModule = new TranslationInteractorModule();

    /**
     * Providers wrapped in DoubleCheck create their object on the first get() and return that same
     * object afterwards, so they act as lazily created component-wide singletons.
     */
    private final Provider<Gson> gsonProvider;
    private final Provider<CPreference> preferenceProvider;
    private final Provider<NetworkManager> networkManagerProvider;
    private final Provider<GeoManager> geoManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<UpdateInfoInteractor> updateInfoInteractorProvider;
    private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

    /**
     * Creates no provided object itself; each one appears on the first get() of its provider.
     */
    private DaggerAppComponent(App app) {
        // Hands out the GsonHelper instance, so the injected Gson and GsonHelper.gson are one
        // object.
        gsonProvider = DoubleCheck.provider(GsonHelper.INSTANCE::getGson);
        preferenceProvider = DoubleCheck.provider(() -> new PreferenceImp(app));
        // Goes through the generated factory, which calls providesNetworkManager; DoubleCheck
        // gives the @Singleton behaviour the module declares.
        networkManagerProvider = DoubleCheck.provider(
                ModuleNetworkManager_ProvidesNetworkManager$app_boyd_nv_ProFactory.create(new ModuleNetworkManager(app)));
        geoManagerProvider = DoubleCheck.provider(() -> new GeoManager(app));
        schedulerProvider = DoubleCheck.provider(SchedulerProvider::new);
        errorHandlerProvider = DoubleCheck.provider(ErrorHandler::new);
        // Retrofit reuses the shared Gson for its converter and is built on first use, which is
        // also when the server.endpoint property is read.
        retrofitProvider = DoubleCheck.provider(() -> retrofit(gsonProvider.get()));
        // Not wrapped in DoubleCheck: each get() builds a new UpdateInfoInteractor, though it
        // shares the Retrofit, scheduler provider and error handler.
        updateInfoInteractorProvider = () -> new UpdateInfoInteractor(
                ApiModule_InfoFactory.info(apiModule, retrofitProvider.get()), schedulerProvider.get(), errorHandlerProvider.get());

        // Class-keyed injector factories; the dispatching injector throws for a class that has no
        // entry here.
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories = new HashMap<>();
        // The Splash factory ignores the instance it is given and returns injectSplash as the
        // injector, so Splash has no subcomponent.
        injectorFactories.put(Splash.class, () -> (AndroidInjector.Factory<Splash>) splash -> this::injectSplash);
        // Each lookup builds a new factory, and each factory builds a new subcomponent.
        injectorFactories.put(BettingFragment.class, () -> new BettingFragmentSubcomponentFactory());
        injectorFactories.put(BettingFragmentNew.class, () -> new BettingFragmentNewSubcomponentFactory());
        // The second argument is the map keyed by class name, left empty.
        dispatchingAndroidInjectorProvider = DispatchingAndroidInjector_Factory.create(
                () -> injectorFactories, Collections::emptyMap);
    }

    public static DaggerAppComponent create(App app) {
        return new DaggerAppComponent(app);
    }

    /**
     * Not cached: every call builds a new DispatchingAndroidInjector over the same map, and App
     * keeps the one from its own call.
     */
    public DispatchingAndroidInjector<Object> androidInjector() {
        return dispatchingAndroidInjectorProvider.get();
    }

    /**
     * The update and API server; the system property server.endpoint points a run at another one.
     */
    private static Retrofit retrofit(Gson gson) {
        // Retrofit's builder rejects a base URL whose path does not end in '/', so a value given
        // through server.endpoint must keep that form; the RxJava2 adapter lets service methods
        // return RxJava types.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("server.endpoint", BuildConfig.SERVER_ENDPOINT))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Splash receives the dispatching injector provider and the unscoped update-info provider, so
     * each injected Splash gets its own UpdateInfoInteractor.
     */
    private void injectSplash(Splash instance) {
        Splash_MembersInjector.create(dispatchingAndroidInjectorProvider, updateInfoInteractorProvider).injectMembers(instance);
    }

    /**
     * Builds a new interactor, and through retrofit.create a new service proxy, on every call;
     * only the Retrofit, scheduler provider and error handler are shared.
     */
    private AcquireLicenceInteractor acquireLicenceInteractor() {
        return acquireLicenceInteractorModule.acquireLicence(
                ApiModule_AcquireLicenceFactory.acquireLicence(apiModule, retrofitProvider.get()),
                schedulerProvider.get(), errorHandlerProvider.get());
    }

    /**
     * Same pattern as above, through the module's generated factory.
     */
    private ValidateGeolocationInteractor validateGeolocationInteractor() {
        return ValidateGeolocationInteractorModule_InteractorValidateGeolocationFactory.interactorValidateGeolocation(
                validateGeolocationInteractorModule,
                ApiModule_ValidateGeolocationFactory.validateGeolocation(apiModule, retrofitProvider.get()),
                schedulerProvider.get(), errorHandlerProvider.get());
    }

    /**
     * The translation service is built from the shared Gson, not from Retrofit.
     */
    private TranslationInteractor translationInteractor() {
        return translationInteractorModule.translation(
                ApiModule_TranslationServiceFactory.translationService(apiModule, gsonProvider.get()),
                schedulerProvider.get(), errorHandlerProvider.get());
    }

    /**
     * Ignores the fragment instance: every BettingFragment injection gets a new subcomponent with
     * its own module.
     */
    private final class BettingFragmentSubcomponentFactory implements BindingModuleFragments_BettingFragment.BettingFragmentSubcomponent.Factory {
        @Override
        public BindingModuleFragments_BettingFragment.BettingFragmentSubcomponent create(BettingFragment instance) {
            return new BettingFragmentSubcomponentImpl();
        }
    }

    private final class BettingFragmentSubcomponentImpl implements BindingModuleFragments_BettingFragment.BettingFragmentSubcomponent {
        private final GeoStateCheckContextModule geoStateCheckContextModule = new GeoStateCheckContextModule();

        @Override
        public void inject(BettingFragment instance) {
            // The geo state context provider calls the builders above, so each get() yields new
            // interactors. Preferences, network manager, GeoManager and Gson come from the shared
            // providers, so BettingFragment and BettingFragmentNew use one GeoManager and with it
            // one listener slot.
            BettingFragment_MembersInjector.create(dispatchingAndroidInjectorProvider,
                    () -> geoStateCheckContextModule.geoStateContext(geoManagerProvider.get(), acquireLicenceInteractor(),
                            validateGeolocationInteractor(), translationInteractor(), preferenceProvider.get()),
                    preferenceProvider, networkManagerProvider, geoManagerProvider, gsonProvider).injectMembers(instance);
        }
    }

    /**
     * Mirrors the BettingFragment wiring, with the geo state context built by
     * NGeoStateCheckContextModule instead.
     */
    private final class BettingFragmentNewSubcomponentFactory implements BindingModuleFragments_BettingFragmentNew.BettingFragmentNewSubcomponent.Factory {
        @Override
        public BindingModuleFragments_BettingFragmentNew.BettingFragmentNewSubcomponent create(BettingFragmentNew instance) {
            return new BettingFragmentNewSubcomponentImpl();
        }
    }

    private final class BettingFragmentNewSubcomponentImpl implements BindingModuleFragments_BettingFragmentNew.BettingFragmentNewSubcomponent {
        private final NGeoStateCheckContextModule nGeoStateCheckContextModule = new NGeoStateCheckContextModule();

        @Override
        public void inject(BettingFragmentNew instance) {
            BettingFragmentNew_MembersInjector.create(dispatchingAndroidInjectorProvider,
                    () -> nGeoStateCheckContextModule.nGeoStateContext(geoManagerProvider.get(), acquireLicenceInteractor(),
                            validateGeolocationInteractor(), translationInteractor(), preferenceProvider.get()),
                    preferenceProvider, networkManagerProvider, geoManagerProvider, gsonProvider).injectMembers(instance);
        }
    }
}
