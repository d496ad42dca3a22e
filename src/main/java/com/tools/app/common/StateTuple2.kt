/*
 * Immutable pair of two covariant values, compared and copied by value.
 */
package com.tools.app.common

internal data class StateTuple2<out A, out B>(val a: A, val b: B)
