/*
 * Adds requestPermissions to activities and fragments. The caller's block fills a new
 * PermissionRequest, both of its fields are checked, and the request is passed to
 * PermissionManager with the permissions spread as varargs.
 */
package com.garsaza.dsl.extension

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.garsaza.dsl.PermissionManager
import com.garsaza.dsl.model.PermissionRequest

fun AppCompatActivity.requestPermissions(
    permissions: Array<String>,
    requestBlock: PermissionRequest.() -> Unit
) {
    PermissionRequest()
        .also(requestBlock)
        .run {
            // require throws IllegalArgumentException before anything is requested, so the !!
            // below cannot fail.
            require(requestCode != null) { "No request code specified." }
            require(resultCallback != null) { "No result callback found." }

            PermissionManager._requestPermissions(
                this@requestPermissions,
                requestCode!!,
                resultCallback!!,
                *permissions
            )
        }
}

/**
 * Follows the same flow as the activity version, passing the fragment as the host.
 */
fun Fragment.requestPermissions(
    permissions: Array<String>,
    requestBlock: PermissionRequest.() -> Unit
) {
    PermissionRequest()
        .also(requestBlock)
        .run {
            require(requestCode != null) { "No request code specified." }
            require(resultCallback != null) { "No result callback found." }

            PermissionManager._requestPermissions(
                this@requestPermissions,
                requestCode!!,
                resultCallback!!,
                *permissions
            )
        }
}
