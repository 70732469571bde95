package com.framework.reactive

import io.reactivex.Single
import kotlin.reflect.KMutableProperty0

/**
 * A request that the web app answers through a pair of WebViewManager callbacks: they are set
 * before the call and cleared when the Single ends or is disposed.
 */
fun <T : Any> webAppCall(onSuccess: KMutableProperty0<((T) -> Unit)?>,
                   onError: KMutableProperty0<((Exception) -> Boolean)?>,
                   call: () -> Unit): Single<T> =
    Single.create { emitter ->
        onSuccess.set { emitter.onSuccess(it) }
        onError.set { emitter.tryOnError(it) }
        emitter.setCancellable {
            onSuccess.set(null)
            onError.set(null)
        }
        call()
    }
