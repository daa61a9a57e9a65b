/*
 * Holds the subscription screen's state as two flows: a status that starts at INITIAL and a VIP
 * item list that starts empty. When created, it starts LoginTaskRunner with itself in
 * viewModelScope, which cancels the task when the view model is cleared.
 */
package com.fenrivex.bamai.ui.subscribe

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.fenrivex.bamai.data.VipListBean
import subscription.SubscribeState
import app.home.friends.LoginTaskRunner

class SubscribeViewModel() : ViewModel() {

    private val mutableStatus = MutableStateFlow(SubscribeState.INITIAL)
    val status: StateFlow<SubscribeState> = mutableStatus.asStateFlow()

    /**
     * This flow is public and mutable, so code outside the view model can replace the list that
     * items exposes.
     */
    val mutableItems = MutableStateFlow<List<VipListBean.DataBean>>(emptyList())
    val items = mutableItems.asStateFlow()


    init {

        viewModelScope.launch(block = LoginTaskRunner(this@SubscribeViewModel, null, 3))

    }
}
