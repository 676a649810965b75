/*
 * A mutable holder that the DSL block fills; both fields start null and must be set.
 */
package com.garsaza.dsl.model

import com.garsaza.common.model.PermissionResult

class PermissionRequest(
    var requestCode: Int? = null,
    var resultCallback: ((PermissionResult) -> Unit)? = null
)
