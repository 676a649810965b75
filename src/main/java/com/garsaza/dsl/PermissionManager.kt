/*
 * Runs one permission request through a fragment that has no view. request sets the fields and
 * adds the fragment. onCreate notes which permissions already called for a rationale, then
 * launches the system request. The launcher's callback turns the grants into one PermissionResult,
 * passes it to the caller and removes the fragment. The fields are held only in memory, so they
 * must be set before the add transaction runs.
 */
package com.garsaza.dsl

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.garsaza.common.model.PermissionResult

/**
 * A fragment without a view, added to the host, that asks for the permissions through the
 * platform's permission request, answers the callback with one PermissionResult and removes
 * itself.
 */
class PermissionManager : Fragment() {

    private var requestCode = 0
    private var callback: ((PermissionResult) -> Unit)? = null
    private var permissions: Array<out String> = emptyArray()
    private var rationaleBefore: List<String> = emptyList()

    /**
     * The launcher is registered while the fragment is constructed, which the Activity Result API
     * requires before the fragment is created. A permission absent from grants counts as denied,
     * because grants[it] is then null rather than true.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            val denied = permissions.filter { grants[it] != true }
            callback?.invoke(
                when {
                    denied.isEmpty() -> PermissionResult.PermissionGranted(requestCode)
                    // Order matters here. If a denied permission shows no rationale before the
                    // request but does after, the result is PermissionDenied. If it showed one
                    // both before and after, the result is ShowRational. If no denied permission
                    // shows one afterwards, the result is PermissionDeniedPermanently, whatever
                    // was shown before.
                    denied.none { shouldShowRequestPermissionRationale(it) } ->
                        PermissionResult.PermissionDeniedPermanently(requestCode)
                    denied.any { it in rationaleBefore } -> PermissionResult.ShowRational(requestCode)
                    else -> PermissionResult.PermissionDenied(requestCode)
                }
            )
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system without a caller: nobody waits for an answer.
        if (callback == null) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            return
        }
        // This must run before launch, while the rationale flags still reflect the state before
        // this request.
        rationaleBefore = permissions.filter { shouldShowRequestPermissionRationale(it) }
        launcher.launch(arrayOf(*permissions))
    }

    companion object {
        fun _requestPermissions(
            host: Fragment,
            requestCode: Int,
            callback: (PermissionResult) -> Unit,
            vararg permissions: String
        ) = request(host.childFragmentManager, requestCode, callback, permissions)

        fun _requestPermissions(
            host: AppCompatActivity,
            requestCode: Int,
            callback: (PermissionResult) -> Unit,
            vararg permissions: String
        ) = request(host.supportFragmentManager, requestCode, callback, permissions)

        private fun request(
            fragmentManager: FragmentManager,
            requestCode: Int,
            callback: (PermissionResult) -> Unit,
            permissions: Array<out String>
        ) {
            val manager = PermissionManager()
            manager.requestCode = requestCode
            manager.callback = callback
            manager.permissions = permissions
            // The fields are assigned before the transaction, so onCreate sees them once the
            // commit executes. With no container and a null tag, the fragment is never given a
            // view.
            fragmentManager.beginTransaction().add(manager, null).commit()
        }
    }
}
