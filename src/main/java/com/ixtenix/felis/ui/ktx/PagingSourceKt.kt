package com.ixtenix.felis.ui.ktx

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import kotlinx.coroutines.flow.Flow

private const val PAGE_SIZE = 20
/**
 * The pager calls this factory for each generation, so a refresh gets a new PagingSource.
 */
internal fun <TKey : Any, TValue : Any> (() -> PagingSource<TKey, TValue>).toPagerFlow(): Flow<PagingData<TValue>> =
    Pager(
        PagingConfig(
            pageSize = PAGE_SIZE,
            prefetchDistance = 6
        )
    ) {
        this()
    }.flow
