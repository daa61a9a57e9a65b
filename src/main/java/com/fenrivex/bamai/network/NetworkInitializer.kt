/*
 * Makes sure NetworkManager.getInstance runs with a context, and keeps a flag so that repeat
 * initialize calls return early.
 */
package com.fenrivex.bamai.network

import android.content.Context
import android.util.Log

/**
 * 网络模块初始化工具类
 */
object NetworkInitializer {
    
    private var isInitialized = false
    
    /**
     * 初始化网络模块
     */
    fun initialize(context: Context) {
        if (isInitialized) {
            return
        }
        
        // 初始化网络管理器
        NetworkManager.getInstance(context)
        
        // This is set only after getInstance returns, so if that call throws, a later initialize
        // retries.
        isInitialized = true
        
        Log.d("NetworkInitializer", "网络模块初始化完成")
    }
    
    /**
     * 检查是否已初始化
     */
    fun isInitialized(): Boolean = isInitialized
}
