package dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.hnmg.scanner.dog.R

/** Tells the user this device (by model name) cannot run the AR feature. */
class DeviceInfoDialog(private val activity: Activity) {
    fun show(model: String): AlertDialog = AlertDialog.Builder(activity)
        .setTitle(R.string.device_unsupported_title)
        .setMessage(activity.getString(R.string.device_unsupported_message, model))
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
