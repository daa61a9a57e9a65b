/*
 * Wraps content supplied by the caller in a full-width card with rounded corners, a thin border
 * and 15 dp of inner padding.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ThemeCardContent(
    content: @Composable () -> Unit
) {
    // The 5 dp padding goes outside the card, so two of these cards stacked directly sit 10 dp
    // apart.
    Card(
        Modifier.fillMaxWidth().padding(5.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFFFFFDFA)
        ),
        border = BorderStroke(1.dp, Color(0xFFF0EAE1)),
    ) {
        Box(Modifier.padding(15.dp)) {
            content()
        }

    }
}
