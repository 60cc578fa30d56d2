package com.britezo.common.network

import androidx.lifecycle.viewModelScope
import com.britezo.network.AppException
import com.britezo.ui.viewmodel.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs block in the ViewModel's scope and hands its result to success, whatever the reply says
 * (no code check). A thrown error reaches error as an AppException. With isShowDialog the
 * ViewModel's loading event carries loadingMessage first; the dismiss event follows either way.
 */
fun <T> BaseViewModel.requestNoCheck(
    block: suspend () -> T,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {},
    isShowDialog: Boolean = false,
    loadingMessage: String = "请求网络中..."
): Job {
    if (isShowDialog) loadingChange.showDialog.send(loadingMessage)
    return viewModelScope.launch {
        val result = runCatching { block() }
        loadingChange.dismissDialog.send(false)
        result.onSuccess(success).onFailure {
            if (it is CancellationException) throw it
            it.printStackTrace()
            error(AppException(it.message ?: it.toString(), it))
        }
    }
}
