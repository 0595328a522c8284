// Stand-in for the Google Mobile Ads native templates: a plain placeholder view that takes the
// style's main background colour and shows itself once it has an ad.
package com.google.android.ads.nativetemplates

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import com.google.android.gms.ads.nativead.NativeAd

class TemplateView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun setStyles(styles: NativeTemplateStyle) {
        background = styles.mainBackgroundColor
    }

    fun setNativeAd(nativeAd: NativeAd) {
        visibility = VISIBLE
    }
}

class NativeTemplateStyle private constructor(val mainBackgroundColor: ColorDrawable?) {
    class Builder {
        private var mainBackgroundColor: ColorDrawable? = null

        fun withMainBackgroundColor(color: ColorDrawable) = apply { mainBackgroundColor = color }

        fun build() = NativeTemplateStyle(mainBackgroundColor)
    }
}
