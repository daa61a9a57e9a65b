/*
 * Renders a result card inside a Compose column. It is an outer padded, bordered card whose
 * content calls this same function again with kind 1 to lay out the body. The body can show a row
 * of two tagged texts side by side, then either a clickable lock image or the title followed by a
 * clickable "more" row. The single onClick callback is wired to whichever of those two clickable
 * areas is on screen. All spacing and colours come from ThemeDimens and ThemeColors, and ResultTag
 * draws the small coloured tags.
 */
package app.home.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.ThemeColors
import com.fenrivex.bamai.ui.theme.ThemeDimens

// kind 0 renders the padded outer card, kind 1 renders the inner card's body.
@Composable
fun ColumnScope.ResultCardContent(
    showExtras: Boolean,
    locked: Boolean,
    title: String,
    onClick: () -> Unit,
    goodText: String,
    badText: String,
    kind: Int
) {
    // Any kind other than 0 takes the body branch. Recursion stops after one step because the
    // inner call always passes 1.
    if (kind == 0) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(ThemeDimens.pagePadding),
            contentAlignment = Alignment.TopStart
        ) {
            // Card's content lambda has a ColumnScope receiver, which is why this ColumnScope
            // extension can be called directly inside it. The other six arguments pass through
            // unchanged.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(ThemeDimens.cardRadius),
                colors = CardDefaults.cardColors(containerColor = ThemeColors.cardContainer),
                border = BorderStroke(ThemeDimens.borderWidth, ThemeColors.cardBorder),
                content = { ResultCardContent(showExtras, locked, title, onClick, goodText, badText, 1) }
            )
        }
    } else {
        // contentPadding insets the body from the card border, and the column stacks its sections
        // from the top.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(ThemeDimens.contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The tag row and its trailing spacer appear only with showExtras. Without it the body
            // is just the title text.
            if (showExtras) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Both halves use weight(1f), so the row splits its width evenly whatever the
                    // text lengths. For example, a 300dp body gives each half 150dp.
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ResultTag(
                            text = "宜",
                            color = ThemeColors.goodColor,
                            modifier = Modifier.padding(end = ThemeDimens.smallSpacing)
                        )
                        // weight(1f) lets the text take only what remains after the 24dp tag and
                        // its end padding. Long text therefore wraps inside its own half instead
                        // of pushing into the other half.
                        Text(
                            text = goodText,
                            modifier = Modifier.weight(1f),
                            color = ThemeColors.titleColor,
                            style = MaterialTheme.typography.titleSmall
                        )
                    }
                    // This half mirrors the first one, using badColor and badText.
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ResultTag(
                            text = "忌",
                            color = ThemeColors.badColor,
                            modifier = Modifier.padding(end = ThemeDimens.smallSpacing)
                        )
                        Text(
                            text = badText,
                            modifier = Modifier.weight(1f),
                            color = ThemeColors.titleColor,
                            style = MaterialTheme.typography.titleSmall
                        )
                    }
                }
                // Separates the tag row from the lock image or title below it.
                Spacer(modifier = Modifier.height(ThemeDimens.contentPadding))
            }

            // The lock image appears only when showExtras is true and locked is true. In that
            // case it replaces both the title and the "more" row. In every other case the title is
            // shown.
            if (locked && showExtras) {
                // The fixed 120dp height bounds the image. fillMaxSize fills this box, and
                // ContentScale.Fit scales the drawable into the padded area without cropping.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Padding comes before clickable in the chain, so only the inner padded area
                    // reacts to taps. Using the same phrase for contentDescription and
                    // onClickLabel gives accessibility services one consistent label.
                    Image(
                        painter = painterResource(id = R.drawable.home_result_lock),
                        contentDescription = "解锁查看详情",
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(ThemeDimens.pagePadding)
                            .clickable(
                                enabled = true,
                                onClickLabel = "解锁查看详情",
                                onClick = onClick
                            ),
                        contentScale = ContentScale.Fit
                    )
                }
            } else {
                // copy changes only lineHeight and keeps every other bodyLarge value.
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = ThemeColors.textColor,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        lineHeight = 24.sp
                    )
                )
                // When this branch runs with showExtras true, locked must be false, so the "more"
                // row takes the place of the lock image.
                if (showExtras) {
                    Spacer(modifier = Modifier.height(ThemeDimens.smallSpacing))
                    Spacer(modifier = Modifier.width(16.dp))
                    // clickable on a full-width row makes the whole width tappable, while
                    // Arrangement.Center keeps the text and arrow grouped in the middle.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = onClick),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = "查看更多",
                            color = ThemeColors.textColor,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        // The arrow is sized by iconSize so it lines up beside the text after the
                        // 4dp gap.
                        Image(
                            painter = painterResource(id = R.drawable.home_arrow),
                            contentDescription = "箭头",
                            modifier = Modifier.size(ThemeDimens.iconSize)
                        )
                    }
                }
            }
        }
    }
}

/** A one-character tag (宜 / 忌) on a rounded patch of its colour. */
@Composable
fun ResultTag(text: String, color: Color, modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, so padding it carries sits outside the fixed 24dp
    // coloured box. Text longer than one character may not fit in that box.
    Box(
        modifier = modifier.size(24.dp).background(color, RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.Center
    ) {
        // The Box centres white 14sp text on the tag colour.
        Text(text = text, color = Color.White, fontSize = 14.sp)
    }
}
