package com.fenrivex.bamai.network

// --- 2. 用户相关接口 ---
data class BindPhoneRequest(val phone: String, val code: String)
