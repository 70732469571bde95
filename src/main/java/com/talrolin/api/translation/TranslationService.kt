package com.talrolin.api.translation

import com.framework.App
import com.google.gson.Gson

/**
 * Reads the translations shipped in the assets.
 */
class TranslationService(private val gson: Gson) {
    fun translations(): TranslationDTO =
        App.app.assets.open("translations.json").reader().use { gson.fromJson(it, TranslationDTO::class.java) }
}
