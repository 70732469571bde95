/*
 * Retrofit interface that fetches the newest published version from the
 * BuildConfig.IGT_UPDATE_INFO path.
 */
package com.talrolin.api.update_info

import com.talrolin.mobilemiosk.BuildConfig
import io.reactivex.Single
import retrofit2.http.GET

interface UpdateInfoService {
    @GET(BuildConfig.IGT_UPDATE_INFO)
    fun updateInfo(): Single<UpdateInfoDTO>
}
