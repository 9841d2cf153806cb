/*
 * Fetches the app's info from the server, saves its setting and design strings to preferences, and
 * works out an expiry date as the period end plus addDay days. Past that date, a dialog closes the
 * activity. The design JSON from the server, or the default one, then drives the bottom
 * navigation. A result of "-1" shows a toast and finishes the activity before the update check
 * runs.
 */
package com.tornetor.android.client.view

import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.tornetor.android.client.GlobalVars
import com.tornetor.android.client.model.data.Designs
import com.tornetor.android.client.model.repository.ProxyServerRepository
import com.tornetor.android.client.util.AppUpdateUtil
import com.tornetor.android.client.util.PreferenceUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.serialization.json.Json
import retrofit2.awaitResponse

suspend fun checkAppRelease(activity: MainActivity, cal: Calendar, df: SimpleDateFormat) {
    val result = ProxyServerRepository().appInfo().awaitResponse().body()

    result?.let {
        Log.i("GCS_View_Main", it.toString())

        // 설정 저장
        PreferenceUtil.setString(activity, "in_setting", it.inSetting)
        PreferenceUtil.setString(activity, "design", it.design)
    }

    val endDate = result?.data?.period?.end
    cal.time = df.parse(endDate.toString())!!
    val addDay: String? = result?.data?.period?.addDay
    // An addDay of "3" moves the end date three days later; a missing addDay or result adds one
    // day.
    val days = addDay?.toInt() ?: 1

    cal.add(Calendar.DATE, days)
    val today = df.format(System.currentTimeMillis())
    val expDate = df.format(cal.time)

    // 만료일이 지난 경우 안내 후 종료
    if (today.compareTo(expDate) > 0) {
        // The dialog doesn't block, so design setup and the update check still run while it shows.
        AlertDialog.Builder(activity).apply {
            setTitle("공지")
            setMessage("앱이 만료되었습니다.")
            setPositiveButton("확인") { _, _ ->
                activity.finish()
            }
        }.show()
    }

    // 디자인 설정
    val json = Json {
        prettyPrint = true
        isLenient = true
        // Unknown keys in the design JSON are skipped instead of failing decoding.
        ignoreUnknownKeys = true
    }
    // Decoding the default first means bottomNavigationSetting always gets a design when the
    // server sends none.
    var design: Designs = json.decodeFromString(Designs.serializer(), GlobalVars.DEFAULT_DESIGN)

    result?.let {
        if(it.design!=null) {
            design = json.decodeFromString(Designs.serializer(), it.design)
        }
    }
    // 하단 네비게이션 표시 설정
    activity.bottomNavigationSetting(design)
    
    // 앱을 이용할 수 없는 경우
    if(result?.result == "-1") {
        Toast.makeText(activity.applicationContext,"앱을 이용할 수 없습니다!", Toast.LENGTH_SHORT).show()
        // finish() doesn't return early, so AppUpdateUtil is still built afterwards.
        activity.finish()
    }

    // 버전 확인, 업데이트 진행
    AppUpdateUtil(activity)
}
