/*
 * Picks the runtime permissions the app needs for the running Android version when the object
 * loads, collects the ones not yet granted, and asks the user for them. checkPermissions fills the
 * shared rejectedPermissions list and requestPermission reads it: after a check that found
 * denials, it requests only those; otherwise it requests the whole version-specific set.
 */
package com.tornetor.android.client.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtil {

    // 필요한 권한들
    private val permissions: ArrayList<String> =
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // 안드로이드 9 이하
            arrayListOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            // 안드로이드 12 이하
            arrayListOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
            // 안드로이드 13
            arrayListOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.CAMERA
            )
        } else {
            // 안드로이드 14 이상
            arrayListOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                Manifest.permission.CAMERA
            )
        }

    /**
     * Shared by both public methods and only appended to in this object, so it holds every denial
     * found by any earlier check.
     */
    private val rejectedPermissions = ArrayList<String>()

    // 권한 체크
    // 미 동의 권한을 List에 넣고 존재 여부 반환
    // rejectedPermissions가 Empty가 아니면 true return
    fun checkPermissions(activity: Activity): Boolean {
        for (permission in permissions) {
            // checkPermission returns true when the permission is not granted, so this adds the
            // denied ones; for example, with only the camera granted, every entry except CAMERA is
            // added.
            if (checkPermission(activity, permission)) {
                rejectedPermissions.add(permission)
            }
        }
        return rejectedPermissions.isNotEmpty()
    }

    // 권한 체크
    private fun checkPermission(activity: Activity, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
    }

    // 권한 요청
    fun requestPermission(activity: Activity) {
        if (rejectedPermissions.isNotEmpty()) {
            // 101 is the request code the activity's permission result callback receives.
            ActivityCompat.requestPermissions(activity, rejectedPermissions.toTypedArray(), 101)
        } else {
            ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), 101)
        }
    }
}
