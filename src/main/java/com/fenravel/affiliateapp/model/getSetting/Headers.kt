/*
 * Groups a header map, two untyped lazy values and normalized header names.
 */
package com.fenravel.affiliateapp.model.getSetting

data class Headers(
    val headers: HeadersX,
    val lazyInit: Any?,
    val lazyUpdate: Any?,
    val normalizedNames: NormalizedNames
)
