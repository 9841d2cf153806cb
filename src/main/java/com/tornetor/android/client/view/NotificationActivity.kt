package com.tornetor.android.client.view

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tornetor.android.client.databinding.ActivityNotificationBinding
import com.tornetor.android.client.model.data.ResponseNotification
import com.tornetor.android.client.model.repository.NotificationRepository
import com.tornetor.android.client.util.PreferenceUtil
import com.tornetor.android.client.viewmodel.NotificationViewModel

class NotificationActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "GCS_View_Notification"
    }

    private lateinit var binding: ActivityNotificationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 새 알림 표시 해제
        PreferenceUtil.setBoolean(this, "new_notification", false)

        // Binding Setting
        bindingSetting()

        // View Model Setting
        viewModelSetting()

    }

    private fun bindingSetting() {
        // RecyclerView Setting
        binding.notificationView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.notificationView.addItemDecoration(RecyclerDecoration())
        binding.notificationActivityPrevButton.setOnClickListener {
            finish()
        }
    }

    private fun viewModelSetting() {

        // Repository
        // View(UI)는 데이터 클래스를 알 거나 컨트롤 할 수 없음
        // 데이터 클래스가 해줘야 함
        // 데이터 클래스에 대한 인스턴스를 만들어서 해결
        val notificationRepository = NotificationRepository(this)

        // ViewModel
        val notificationViewModel = NotificationViewModel(notificationRepository)
        
        // API Call
        notificationViewModel.getNotifications()

        // API 통신 데이터
        notificationViewModel.data.observe(this) {
            // 데이터 Empty 처리
            if (it.isEmpty()) {
                // 데이터 Empty View Visible
                binding.notificationViewEmptyData.visibility = View.VISIBLE
            }
            binding.notificationView.adapter = NotificationAdapter(this, it) { notification ->
                notificationLink(notification)
            }
        }

        // API 통신 에러
        notificationViewModel.error.observe(this) {
            Log.i(TAG, it)
        }
    }

    fun notificationLink(responseNotification: ResponseNotification) {
        // 링크가 존재하면
        if (responseNotification.link.isNotEmpty()) {
            // WebView에서 Link로 이동
            MainActivity.binding.webView.loadUrl(responseNotification.link)

            // Activity 삭제
            finish()
        }
    }

    // 영역 나누는데 사용할 데코레이션
    inner class RecyclerDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // 각 보기에 대한 하단 측면 공백 크기 설정
            outRect.bottom = 35
        }
    }
}
