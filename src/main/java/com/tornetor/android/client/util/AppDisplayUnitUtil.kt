/*
 * Converts dp sizes to whole pixels and reports whether the system resource
 * config_showNavigationBar is set, using the Context passed in.
 */
package com.tornetor.android.client.util

import android.content.Context
import android.util.TypedValue

class AppDisplayUnitUtil(private val mContext: Context) {

    // Dp를 픽셀로 변환
    fun getDpToPx(dp: Float): Int {
        // The result is truncated toward zero: 15 dp at density 1.5 is 22.5 px, which is returned
        // as 22.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.resources.displayMetrics).toInt()
    }

    // Navigation 존재 유무 반환
    fun getConfigShowNavigationBar(): Boolean {
        val resourceId: Int = mContext.resources.getIdentifier(
            "config_showNavigationBar", "bool", "android"
        )
        return if (resourceId > 0) {
            mContext.resources.getBoolean(resourceId)
        } else {
            false
        }
    }

}
