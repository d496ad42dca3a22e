/*
 * Asks for runtime permissions behind a dialog that explains why. Permissions already granted are
 * filtered out. If none are missing, the callback runs at once; otherwise the dialog lists the
 * reasons and, on OK, requests the missing ones.
 */
package com.tools.app

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.hnmg.scanner.dog.R
import com.tools.app.common.showToastRes

object PermissionTool {

    /**
     * Runs [onGranted] once every permission of [permissions] (permission to the reason shown to
     * the user) is granted, asking for the missing ones first.
     */
    fun requestPermissions(activity: FragmentActivity, permissions: Array<Pair<String, String>>, onGranted: () -> Unit) {
        // Only the permissions not yet granted are kept, so both the dialog text and the request
        // cover just those.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it.first) != PackageManager.PERMISSION_GRANTED
        }
        // With nothing missing, no dialog is shown and onGranted runs at once.
        if (missing.isEmpty()) {
            onGranted()
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(missing.joinToString("\n") { it.second })
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val key = "permissions_" + System.nanoTime()
                // A fresh key is made from nanoTime, so each OK tap registers its own launcher.
                // onGranted runs only if every entry in the result is true; if camera is granted
                // and storage denied, a toast appears. An empty result also counts as all granted.
                activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { result ->
                    if (result.values.all { it }) onGranted() else showToastRes(R.string.permission_denied)
                }.launch(missing.map { it.first }.toTypedArray())
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
