package com.fenrivex.bamai.data

/**
 * 记录项包装类
 */
data class RecordItemWrapper(
    val record: RecordData
)
