package com.fenrivex.bamai.ui.theme

import androidx.compose.ui.unit.dp

/**
 * The app's sizes under the names the screens read them by, each the size the screens already use
 * for the same thing (20dp page margins and card corners, 1dp borders, ...).
 */
object ThemeDimens {
    val cornerRadius = 20.dp
    val cardRadius = cornerRadius
    val CornerRadiusRoundedCard = cornerRadius
    val horizontalPadding = 20.dp
    val paddingHorizontal = horizontalPadding
    val pagePadding = horizontalPadding
    val titleStart = horizontalPadding
    val sectionSpacing = 20.dp
    val verticalPadding = 8.dp
    val paddingVertical = verticalPadding
    val smallSpacing = 8.dp
    val itemSpacing = 8.dp
    val contentPadding = 15.dp
    val cardPadding = 5.dp
    val borderWidth = 1.dp
    val iconSize = 24.dp
    val statusIconSize = iconSize
    val arrowIconSize = 18.dp
    val recordItemHeight = 66.dp
}
