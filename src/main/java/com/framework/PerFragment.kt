/*
 * Custom javax.inject scope annotation for Dagger bindings, retained at runtime.
 */
package com.framework

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerFragment
