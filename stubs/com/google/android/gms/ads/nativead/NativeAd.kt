// Stand-in for the Google Mobile Ads SDK's native ad: the app only hands it on to TemplateView.
package com.google.android.gms.ads.nativead

class NativeAd
