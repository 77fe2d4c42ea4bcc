/*
 * Accepts a key and value of any types and returns without using them.
 */
package com.fenravel.affiliateapp.utils

object Logger {
    fun <T,V>logger(key:T,value:V){
    }
}
