/*
 * Tracks the state of a feedback submission and sends the feedback through ApiHelper.
 * submitFeedback first marks the state as loading, then the success or error callback replaces it.
 * resetState restores the defaults, and showTip sets a message without making any request. Screens
 * read the state only through the read-only uiState.
 */
package com.fenrivex.bamai.ui.settings

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenrivex.bamai.network.ApiHelper
import com.fenrivex.bamai.network.FeedbackRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class IssueFeedbackViewModel : ViewModel() {

    companion object {
        private const val TAG = "IssueFeedbackViewModel"
    }

    /**
     * An immutable snapshot: each update copies it, so the StateFlow receives a new value.
     */
    data class IssueFeedbackUiState(
        val isLoading: Boolean = false,
        val isSuccess: Boolean = false,
        val errorMessage: String? = null
    )

    private val _uiState = MutableStateFlow(IssueFeedbackUiState())
    val uiState: StateFlow<IssueFeedbackUiState> = _uiState.asStateFlow()

    fun submitFeedback(type: String, content: String, contact: String) {
        viewModelScope.launch {
            // Clears any earlier success or error first, so a stale isSuccess cannot close the
            // screen while this request is running.
            _uiState.value = _uiState.value.copy(isLoading = true, isSuccess = false, errorMessage = null)

            ApiHelper.feedback(
                request = FeedbackRequest(content, contact),
                onSuccess = {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isSuccess = true,
                        errorMessage = null
                    )
                    Log.d(TAG, "反馈提交成功")
                },
                onError = { code, message ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        isSuccess = false,
                        errorMessage = message
                    )
                    Log.e(TAG, "反馈提交失败: $code - $message")
                }
            )
        }
    }

    fun resetState() {
        _uiState.value = IssueFeedbackUiState()
    }

    /**
     * Reuses errorMessage for local tips and clears the loading and success flags.
     */
    fun showTip(text: String) {
        _uiState.value = _uiState.value.copy(isLoading = false, isSuccess = false, errorMessage = text)
    }
}
