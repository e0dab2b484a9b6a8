/*
 * Loads data for an input by collecting a Flow from getDataSource and publishes each state as a
 * DataResult through LiveData. onViewCreated stores the input, loads, and listens for the network
 * becoming available, which retries with the last input. reload forces a fresh load, and
 * onDestroyView removes the listener. Starting a load cancels the previous collection job.
 */
package com.ixtenix.felis.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

abstract class DataViewModel<TInput, TData>(
    private val connectivityObserver: ConnectivityObserver
) : ViewModel() {
    data class DataResult<out T>(
        val data: T? = null,
        val error: Throwable? = null,
        val isLoading: Boolean = false
    )

    private var lastInput: TInput? = null

    private var loadJob: Job? = null

    internal val _data = MutableLiveData<DataResult<TData>>()
    val data: LiveData<DataResult<TData>> = _data

    private val connectivityListener = object : ConnectivityObserver.OnNetworkAvailableListener {
        override fun onNetworkAvailable() {
            val input = lastInput ?: throw IllegalArgumentException("input should be available at this point")
            // This load is not forced, so the retry only runs when the last result was an error or
            // there is no result yet.
            load(input)
        }
    }

    private fun load(input: TInput, forceLoading: Boolean = false) {
        // Skips while a result without an error exists, which includes an in-flight loading state:
        // DataResult(isLoading = true) blocks a second load, while DataResult(error = e) lets it
        // through.
        if (_data.value != null && _data.value?.error == null && !forceLoading) {
            return
        }
        _data.value = DataResult(isLoading = true)
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                val dataSource = getDataSource(input)
                dataSource.collect(FlowValueCollector())
            } catch (t: Throwable) {
                // Rethrown so that a job cancelled by a newer load or by viewModelScope never
                // writes an error.
                if (t is CancellationException) throw t
                if (_data.value == null) {
                    _data.value = DataResult(
                        error = t
                    )
                } else {
                    // copy keeps the last emitted data next to the error, so DataFragment goes on
                    // showing that data.
                    _data.value = _data.value?.copy(
                        error = t,
                        isLoading = false
                    )
                }
            }
        }
    }

    abstract fun getDataSource(input: TInput): Flow<TData>

    fun onDestroyView() {
        connectivityObserver.removeListener(connectivityListener)
    }

    fun onViewCreated(input: TInput) {
        lastInput = input
        load(input)
        connectivityObserver.addListener(connectivityListener)
    }

    fun reload(input: TInput) {
        lastInput = input
        load(input, true)
    }

    private inner class FlowValueCollector : FlowCollector<TData> {
        override suspend fun emit(value: TData) {
            // Each emission replaces the whole result, clearing any earlier error and the loading
            // flag.
            _data.value = DataResult(data = value)
        }
    }
}
