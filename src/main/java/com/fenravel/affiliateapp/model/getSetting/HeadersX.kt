package com.fenravel.affiliateapp.model.getSetting

/**
 * The inner headers map of Headers; no entry of it is read.
 */
class HeadersX
