/*
 * Shows a list of notifications in a RecyclerView, one inflated item layout per entry, filling in
 * title, body, date and an optional image. A tapped item is handed back through the click callback
 * given to the constructor.
 */
package com.tornetor.android.client.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tornetor.android.client.databinding.NotificationItemBinding
import com.tornetor.android.client.model.data.ResponseNotification

class NotificationAdapter(
    private val context: Context,
    private val notifications: List<ResponseNotification>,
    private val itemClickListener: (notification: ResponseNotification) -> Unit
) : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {

    // RecyclerView의 ViewHolder를 어디에서 어떻게 가져올지와 보여줄지 정의
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing false leaves attaching the view to the RecyclerView, while parent still supplies
        // the layout params.
        val binding = NotificationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return notifications.size
    }

    // RecyclerView의 ViewHolder를 현재 화면에 반영
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions run from 0 to size - 1, since getItemCount reports the list size.
        return holder.bindView(notifications[position])
    }

    // RecyclerView의 인벤토리(ViewHolder)
    // 이 인벤토리(ViewHolder)에서 실제 화면에 보여줄 내용을 처리
    inner class ViewHolder(private val binding: NotificationItemBinding) : RecyclerView.ViewHolder(binding.root) {

        // View Holder View
        fun bindView(responseNotification: ResponseNotification) {
            // 기본 Image View Gone
            binding.notificationItemImage.isGone = true

            // Image Url이 존재하면 표시
            if (responseNotification.image.isNotEmpty()) {

                // Glide
                Glide.with(binding.notificationItemImage.context)
                    .load(responseNotification.image)
                    .skipMemoryCache(true)
                    .fitCenter()
                    .into(binding.notificationItemImage)

                // Image View Visible
                binding.notificationItemImage.isVisible = true
            }

            // Every bind overwrites each text, so a recycled holder never keeps the previous
            // item's title, body or date; the image view is hidden at the start of the bind for
            // the same reason.
            binding.notificationItemTitle.text = responseNotification.title
            binding.notificationItemContent.text = responseNotification.body
            binding.notificationItemDate.text = responseNotification.sendDate

            // Item Click Listener
            binding.notificationItem.setOnClickListener {
                // The listener is set again on every bind, so it captures the item shown now
                // rather than the one the holder first displayed.
                itemClickListener(responseNotification)
            }
        }
    }
}
