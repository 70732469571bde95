package com.talrolin.api.translation

/**
 * Texts by their key.
 */
class TranslationDTO(val translations: Map<String, String>)
