/*
 * Declares a single operation, invalidate, which takes no arguments and returns no result.
 */
package com.daltezo.poppyplaytime

interface ResourcesUpdater {
    fun invalidate()
}
