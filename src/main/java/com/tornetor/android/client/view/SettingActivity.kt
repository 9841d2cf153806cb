/*
 * Builds the settings screen entirely in code from a JSON list of sections kept in preferences,
 * and falls back to a bundled default design when the stored value is empty. onCreate makes a
 * vertical root layout and adds a header. For each decoded section it calls addTitleView, then
 * addDetailView for each sub item, so rows appear in JSON order, and a back button comes last.
 * addDetailView picks the control on the right of each row from the item's uuid. Several of these
 * controls load a URL into MainActivity's web view and then finish this activity, so they rely on
 * MainActivity.binding being available.
 */
package com.tornetor.android.client.view

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.NotificationManagerCompat
import com.tornetor.android.client.GlobalVars
import com.tornetor.android.client.model.data.InAppSettingDesignElement
import com.tornetor.android.client.model.data.SubItem
import com.tornetor.android.client.util.AppDisplayUnitUtil
import com.tornetor.android.client.util.PreferenceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class SettingActivity : AppCompatActivity() {
    /**
     * Vertical container for every row. addTitleView and addDetailView append to it directly, so
     * they may only run after onCreate has assigned it.
     */
    private lateinit var root : LinearLayout
    /**
     * Converts dp values to pixels for paddings and margins. It is assigned first in onCreate
     * because every view builder below uses it.
     */
    private lateinit var appDisplayUnitUtil: AppDisplayUnitUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appDisplayUnitUtil = AppDisplayUnitUtil(this)
        root = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor("#F7F7F7"))
        }

        val title :TextView= TextView(this).apply {
            text = "환경설정"
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            textSize = 16F
            setTextColor(Color.rgb(255,255,255))
            setPadding(0, appDisplayUnitUtil.getDpToPx(15f), 0, appDisplayUnitUtil.getDpToPx(15f))
            setBackgroundColor(Color.parseColor( "#8A8A8A"))
        }
        root.addView(title)

        @OptIn(ExperimentalSerializationApi::class)
        val json = Json {
            prettyPrint = true
        }

        // The stored design string is read under "in_setting"; when it is empty, the default
        // design from GlobalVars is decoded instead.
        var inAppSettingDesignData = PreferenceUtil.getString(this, "in_setting")
        if(inAppSettingDesignData == ""){
            inAppSettingDesignData = GlobalVars.DEFAULT_IN_APP_SETTING_DESIGN
        }

        // decodeFromString throws on JSON that does not match InAppSettingDesignElement, and
        // nothing here catches it, so malformed stored data makes onCreate fail.
        val data = json.decodeFromString<ArrayList<InAppSettingDesignElement>>(inAppSettingDesignData)
        // Each section title is followed immediately by its own sub rows, keeping the order of the
        // JSON array.
        for(design in data){
            addTitleView(design)
            for(item in design.sub){
                addDetailView(item)
            }
        }

        // Added after all rows, so the back button always sits at the bottom of the screen.
        val back = Button(this).apply {
            text = "뒤로가기"
            setOnClickListener {
                finish()
            }
        }
        root.addView(back)

        setContentView(root)
    }


    /**
     * Adds a full-width grey caption for one section, indented 30dp on the left.
     */
    private fun addTitleView(inAppSettingDesign: InAppSettingDesignElement){
        val mainTitle = TextView(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            text = inAppSettingDesign.name
            textSize = 12F
            setTextColor( Color.parseColor("#A5A5A5"))
            setPadding(appDisplayUnitUtil.getDpToPx(30f), appDisplayUnitUtil.getDpToPx(15f), 0, appDisplayUnitUtil.getDpToPx(15f))
        }
        root.addView(mainTitle)
    }

    /**
     * Builds one row: a label on the left and a right-aligned container whose content depends on
     * uuid. The row is added to root only inside a matching branch, so an item with any uuid other
     * than 1, 2, 3, 4 or 99 adds nothing.
     */
    private fun addDetailView(inAppSettingDesignSub: SubItem){
        val subLayout = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER
            setBackgroundColor(Color.parseColor("#FFFFFF"))
            setPadding(0, appDisplayUnitUtil.getDpToPx(15f), 0, appDisplayUnitUtil.getDpToPx(15f))
        }
        val subDetail: TextView = TextView(this).apply {
            text = inAppSettingDesignSub.name
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#808080"))
            setPadding(appDisplayUnitUtil.getDpToPx(30f), 0, 0, 0)
        }
        subLayout.addView(subDetail)

        // Fills the remaining width with END gravity, which pushes its children to the right edge
        // of the row.
        val subRightBtn = LinearLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.END
        }

        // uuid selects the kind of control shown on the right of the row
        when(inAppSettingDesignSub.uuid){
            1L -> {
                val autoLogin = PreferenceUtil.getString(this, "auto_login")
                // One button is made per url entry, labelled by index: 0 login, 1 logout, 2
                // sign-up. Any further index gets empty text.
                for(i in inAppSettingDesignSub.url.indices){
                    val loginBtn = TextView(this).apply {
                        text = when(i){
                            0 -> "로그인"
                            1 -> "로그아웃"
                            2 -> "회원가입"
                            else -> ""
                        }
                        gravity = Gravity.CENTER
                        val layout = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        layout.setMargins(0,0, appDisplayUnitUtil.getDpToPx(10f), 0)
                        this.layoutParams = layout
                        // The logout button is hidden by default. When auto_login is "y", the
                        // other buttons are hidden and logout is shown instead. For example, with
                        // three urls and auto_login "y", indices 0 and 2 are GONE and 1 is
                        // VISIBLE.
                        if(i == 1){
                            visibility = View.GONE
                        }
                        if(autoLogin == "y"){
                            visibility = if(i != 1){
                                View.GONE
                            } else{
                                View.VISIBLE
                            }
                        }
                        setPadding(appDisplayUnitUtil.getDpToPx(8f),appDisplayUnitUtil.getDpToPx(3f), appDisplayUnitUtil.getDpToPx(8f), appDisplayUnitUtil.getDpToPx(3f))
                        setTextColor(Color.rgb(255,255,255))
                        setBackgroundColor(Color.parseColor("#BBBBBB"))
                        setOnClickListener {
                            // Non-logout buttons open WEB_DOMAIN plus their url entry. The logout
                            // button ignores its entry and builds the logout URL from the stored
                            // channel.
                            var url = GlobalVars.WEB_DOMAIN+inAppSettingDesignSub.url[i]

                            if(i==1){
                                val channel =  PreferenceUtil.getString(this.context, "channel")
                                Log.i(TAG,channel)
                                url = "${GlobalVars.WEB_DOMAIN}/login_process/logout?channel=$channel&direct=1"
                            }
                            MainActivity.binding.webView.loadUrl(url)
                            finish()
                        }
                    }
                    subRightBtn.addView(loginBtn)
                }
                subLayout.addView(subRightBtn)
                root.addView(subLayout)
            }
            2L -> {
                // The switch reflects both the saved preference and whether the system currently
                // allows notifications for this app.
                val notificationSetting = PreferenceUtil.getBoolean(this, "notificationSetting")
                val canAlarm = NotificationManagerCompat.from(this).areNotificationsEnabled()

                val switch = SwitchCompat(this).apply {
                    val layout = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    layout.setMargins(0,0, appDisplayUnitUtil.getDpToPx(10f), 0)
                    this.layoutParams = layout
                    // These initial values are set before the listener is attached, so showing the
                    // screen does not save anything.
                    isChecked = notificationSetting
                    // If the system blocks notifications, the switch shows off regardless of the
                    // saved preference.
                    if(!canAlarm){
                        isChecked = false
                    }

                    // With notifications allowed, each toggle saves the new state and then runs
                    // notificationSwitchAction on the IO dispatcher. Otherwise the switch is
                    // forced back to off and nothing is saved.
                    setOnCheckedChangeListener { buttonView, isChecked ->
                        if(canAlarm){
                            PreferenceUtil.setBoolean(this.context, "notificationSetting", isChecked)
                            CoroutineScope(Dispatchers.IO).launch {
                                notificationSwitchAction(this@SettingActivity)
                            }
                        } else{
                            buttonView.isChecked = false
                        }

                    }
                }
                subRightBtn.addView(switch)
                subLayout.addView(subRightBtn)
                root.addView(subLayout)

                // The extra hint row telling the user to enable notifications in system settings
                // is added only when they are disabled.
                if(!canAlarm){
                    val switchDescription = LinearLayout(this).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        setPadding(appDisplayUnitUtil.getDpToPx(30f),0, appDisplayUnitUtil.getDpToPx(30f),appDisplayUnitUtil.getDpToPx(20f))
                        setBackgroundColor(Color.rgb(255,255,255))
                    }
                    val applicationName: CharSequence =
                        packageManager.getPackageInfo(packageName, 0).applicationInfo!!.loadLabel(packageManager)

                    val msg = TextView(this).apply {
                        text = "푸시 알림 설정은 안드로이드 설정 > 애플리케이션 > ${applicationName}을 확인해주세요."
                    }
                    switchDescription.addView(msg)
                    root.addView(switchDescription)
                }
            }
            // Both uuids make a single view button that opens the first url entry, so their url
            // list needs at least one element or the click throws. These rows are also followed by
            // a 1px divider.
            3L, 4L -> {
                val center = TextView(this).apply {
                    text = "보기"
                    gravity = Gravity.CENTER

                    val layout = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    layout.setMargins(0,0, appDisplayUnitUtil.getDpToPx(30f), 0)
                    this.layoutParams = layout

                    // These paddings are in raw pixels, unlike the dp-converted values used
                    // elsewhere.
                    setPadding(30, 10, 30, 10)
                    setTextColor(Color.rgb(255,255,255))
                    setBackgroundColor(Color.parseColor("#BBBBBB"))
                    setOnClickListener {
                        val url = GlobalVars.WEB_DOMAIN+inAppSettingDesignSub.url[0]
                        MainActivity.binding.webView.loadUrl(url)
                        finish()
                    }
                }
                subRightBtn.addView(center)
                subLayout.addView(subRightBtn)
                root.addView(subLayout)

                val divider = View(this).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1
                    )
                    setBackgroundColor(Color.parseColor("#E2E2E2"))
                }
                root.addView(divider)
            }
            // Shows the installed app's versionName on the right of the row, read from the package
            // manager.
            99L -> {
                val appVersion = TextView(this).apply {
                    val layout = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    layout.setMargins(0,0, appDisplayUnitUtil.getDpToPx(20f), 0)
                    this.layoutParams = layout

                    text = this@SettingActivity.packageManager.getPackageInfo(this@SettingActivity.packageName, 0).versionName

                    setTextColor(Color.parseColor("#808080"))
                }
                subRightBtn.addView(appVersion)
                subLayout.addView(subRightBtn)
                root.addView(subLayout)
            }
        }
    }

    companion object{
        /**
         * Log tag used when the logout button logs the stored channel.
         */
        private const val TAG = "GCS_View_Setting"
    }
}
