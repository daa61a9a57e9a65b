/*
 * Labels an organ's condition, each state carrying its Chinese display text.
 */
package com.fenrivex.bamai.ui.constitution

/**
 * 脏腑状态枚举
 */
enum class OrganState(val displayName: String) {
    HARMONY("调和"),  // 表示脏腑处于健康平衡状态
    DEFICIENCY("亏虚"),
    EXCESS("过亢"),
    NONE("暂无") // 五脏分析报告未生成时使用
}
