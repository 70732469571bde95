/*
 * Supplies the NetworkManager binding by delegating to a ModuleNetworkManager instance held for
 * the factory's lifetime. Callers either build a factory with create and call get on demand, or
 * call the static provider method directly.
 */
package com.framework.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleNetworkManager_ProvidesNetworkManager$app_boyd_nv_ProFactory implements Factory<NetworkManager> {
    private final ModuleNetworkManager module;

    public ModuleNetworkManager_ProvidesNetworkManager$app_boyd_nv_ProFactory(ModuleNetworkManager moduleNetworkManager) {
        this.module = moduleNetworkManager;
    }

    public NetworkManager get() {
        return providesNetworkManager$app_boyd_nv_Pro(this.module);
    }

    public static ModuleNetworkManager_ProvidesNetworkManager$app_boyd_nv_ProFactory create(ModuleNetworkManager moduleNetworkManager) {
        return new ModuleNetworkManager_ProvidesNetworkManager$app_boyd_nv_ProFactory(moduleNetworkManager);
    }

    public static NetworkManager providesNetworkManager$app_boyd_nv_Pro(ModuleNetworkManager moduleNetworkManager) {
         // Both paths end here, so a null from the module fails at once with a
         // NullPointerException carrying this message, and is never injected.
         NetworkManager networkManager =  Preconditions.checkNotNull(moduleNetworkManager.providesNetworkManager$app_boyd_nv_Pro(), "Cannot return null from a non-@Nullable @Provides method");
        return networkManager;
    }
}
