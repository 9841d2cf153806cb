/*
 * Fetches notifications from the repository in a coroutine owned by the ViewModel, then publishes
 * either the list or an error message through read-only LiveData for observers.
 */
package com.tornetor.android.client.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tornetor.android.client.model.data.ResponseNotification
import com.tornetor.android.client.model.repository.NotificationRepository
import kotlinx.coroutines.launch

class NotificationViewModel(private val repository: NotificationRepository) : ViewModel() {

    private val _data = MutableLiveData<List<ResponseNotification>>()
    val data: LiveData<List<ResponseNotification>> = _data

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    fun getNotifications() {
        // Runs in viewModelScope, so the load is cancelled when the ViewModel is cleared, and each
        // call starts another independent load.
        viewModelScope.launch {
            try {
                val notifications = repository.getNotifications()
                _data.value = notifications
            } catch (e: Exception) {
                e.printStackTrace()
                // A failure leaves the last list in data unchanged; only error gets the message.
                _error.value = "Error getNotifications data: ${e.message}"
            }
        }
    }
}
