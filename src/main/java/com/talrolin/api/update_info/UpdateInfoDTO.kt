package com.talrolin.api.update_info

/**
 * The newest published version and where to download it.
 */
data class UpdateInfoDTO(val versionCode: Int, val url: String?)
