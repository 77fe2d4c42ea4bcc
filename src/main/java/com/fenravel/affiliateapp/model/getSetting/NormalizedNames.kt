package com.fenravel.affiliateapp.model.getSetting

/**
 * The normalized header names of Headers; no entry of it is read.
 */
class NormalizedNames
