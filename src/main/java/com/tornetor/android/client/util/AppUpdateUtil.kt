/*
 * On construction, checks whether Play offers an update that can be installed immediately, and if
 * so asks the user in a dialog; confirming starts the immediate update flow for the given
 * activity.
 */
package com.tornetor.android.client.util

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.tornetor.android.client.GlobalVars
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateUtil(activity: Activity) {

    init {
        val appUpdateManager = AppUpdateManagerFactory.create(activity)
        val appUpdateInfo = appUpdateManager.appUpdateInfo
        // The check runs asynchronously, so the dialog appears after the constructor returns, and
        // only a success listener is attached, so a failed check shows nothing.
        appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle("업데이트")
                builder.setMessage("새로운 버전이 있습니다. \n 확인 클릭 시 스토어로 이동합니다.")
                // The flow's result comes back to the activity under
                // GlobalVars.APP_UPDATE_REQUEST_CODE.
                builder.setPositiveButton("확인") { _, _ ->
                    appUpdateManager.startUpdateFlowForResult(
                        info,
                        activity,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build(),
                        GlobalVars.APP_UPDATE_REQUEST_CODE
                    )
                }
                builder.show()
            }
        }
    }
}
