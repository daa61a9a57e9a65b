package com.fenrivex.bamai.ui.theme

import androidx.compose.ui.graphics.Color

object ThemeColors {
    val background = Color(0xFFF8F5F0)
}
