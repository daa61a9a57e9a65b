/*
 * Returns a text field decoration box that shows a placeholder hint over the inner field while the
 * value is empty.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

fun PlaceholderDecoration(
    value: String,
    placeholder: String,
    placeholderColor: Color
): @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
    Row(
        modifier = Modifier.padding(horizontal = 30.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            contentAlignment = Alignment.CenterStart,
            modifier = Modifier.fillMaxWidth()
        ) {
            // The hint is drawn only while value is empty. Box stacks its children at the same
            // start position, so the field is drawn over the hint and the cursor starts where the
            // hint text begins.
            if (value.isEmpty()) {
                Text(
                    text = placeholder,
                    color = placeholderColor,
                    fontSize = 16.sp
                )
            }
            // This is called in both branches, so the editable field stays in the tree while the
            // hint comes and goes.
            innerTextField()
        }
    }
}
