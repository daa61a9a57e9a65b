package com.fenrivex.bamai.data

/**
 * 调养方案类型枚举
 * 用于标识四种不同的调养方案类型
 */
enum class NursingPlanType(val title: String) {
    /**
     * 今日养动
     */
    TODAY_EXERCISE("今日养动"),
    
    /**
     * 原则
     */
    PRINCIPLES("原则"),
    
    /**
     * 切忌
     */
    PRECAUTIONS("切忌"),
    
    /**
     * 经穴调养
     */
    ACUPOINT_THERAPY("经穴调养")
}
