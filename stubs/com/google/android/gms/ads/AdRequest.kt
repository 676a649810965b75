// Stand-in for AdRequest of the Google Mobile Ads SDK
// (play-services-ads): its current release needs play-services-ads-api, which no registry here
// serves, and older releases lack the API the app calls.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
