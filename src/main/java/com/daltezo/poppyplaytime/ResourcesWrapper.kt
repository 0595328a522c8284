/*
 * Declares lookup by resource id for strings, with or without format arguments, and for colors.
 */
package com.daltezo.poppyplaytime

interface ResourcesWrapper {
    fun getString(id: Int): String?
    fun getString(id: Int, vararg formatArgs: Any?): String?
    fun getColor(id: Int): Int
}
