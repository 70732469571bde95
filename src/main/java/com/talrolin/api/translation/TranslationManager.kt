package com.talrolin.api.translation

object TranslationManager {
    private var translations: Map<String, String>? = null

    fun isLoaded() = translations != null

    fun saveTranslations(dto: TranslationDTO) {
        translations = dto.translations
    }

    /** The text for the key, or the key itself when there is none. */
    fun translate(key: String) = translations?.get(key) ?: key
}
