package com.garsaza.common.model

/**
 * The answer to one permission request, carrying the request code it was asked with.
 */
sealed class PermissionResult(val requestCode: Int) {
    /** Every permission asked for is granted. */
    class PermissionGranted(requestCode: Int) : PermissionResult(requestCode)

    /** Refused for the first time (or the request was cancelled); asking again may still work. */
    class PermissionDenied(requestCode: Int) : PermissionResult(requestCode)

    /** Refused again: the user should be told why the permission is needed before asking again. */
    class ShowRational(requestCode: Int) : PermissionResult(requestCode)

    /** Refused for good: only the system settings can grant it now. */
    class PermissionDeniedPermanently(requestCode: Int) : PermissionResult(requestCode)
}
