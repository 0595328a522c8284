/*
 * Serves strings from a cached Resources localized to iso2Language, while colors come straight
 * from the app context. The cache is built on the first string lookup and rebuilt only by
 * invalidate, so a new iso2Language affects strings only after invalidate.
 */
package com.ixvidex.locale

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.core.content.ContextCompat
import com.daltezo.poppyplaytime.ResourcesUpdater
import com.daltezo.poppyplaytime.ResourcesWrapper
import java.util.Locale

class ResourcesWrapperImpl(private val appContext: Context, var iso2Language: String) :
        ResourcesWrapper, ResourcesUpdater {
    private var resources: Resources? = null

    override fun getString(resId: Int): String = getResourcesSafety().getString(resId)

    override fun getString(resId: Int, vararg args: Any?): String =
            getResourcesSafety().getString(resId, *args)

    /**
     * Colors skip the localized Resources, so they do not depend on iso2Language.
     */
    override fun getColor(resId: Int): Int = ContextCompat.getColor(appContext, resId)

    override fun invalidate() {
        resources = generateLocalizedResources()
    }

    // Builds resources for iso2Language and caches them.
    private fun generateLocalizedResources(): Resources {
        val config = appContext.resources.configuration
        config.setLocale(Locale(iso2Language))
        // The derived context's resources resolve strings for iso2Language, so "de" selects
        // values-de entries where they exist.
        val context = appContext.createConfigurationContext(config)
        resources = context.resources
        return resources!!
    }

    /**
     * Builds the cache on first use, and later calls reuse it until invalidate replaces it.
     */
    private fun getResourcesSafety(): Resources {
        if (resources == null) {
            resources = generateLocalizedResources()
        }
        return resources!!
    }

}
