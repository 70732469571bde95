/*
 * A DaggerFragment whose body holds only Dagger-injected lateinit fields; reading one before
 * injection throws UninitializedPropertyAccessException. It has no view or lifecycle code of its
 * own.
 */
package com.talrolin.ui.betting

import com.framework.CPreference
import com.framework.network.NetworkManager
import com.google.gson.Gson
import com.talrolin.GeoManager
import com.talrolin.ui.betting.geostates.NGeoStateCheckContext
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class BettingFragmentNew : DaggerFragment() {
    @Inject
    lateinit var geoStateContextNew: NGeoStateCheckContext

    @Inject
    lateinit var preference: CPreference

    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var geoManager: GeoManager

    @Inject
    lateinit var gson: Gson
}
