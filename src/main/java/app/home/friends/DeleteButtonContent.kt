/*
 * Draws a delete control whose layer depends on the stage passed at construction: a rounded card
 * that contains a transparent full-size button. The card layer draws the button layer by building
 * a second instance with stage 0 and the same callback and enabled flag, so one class renders both
 * layers. Used as a measure lambda, invoke passes the scope, measurable and constraints on to d
 * together with onDelete and enabled.
 */
package app.home.friends

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.d
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

/**
 * Stage 0 is the transparent button inside the delete card, stage 1 the card itself;
 * used as a measure function it delegates to the segmented button layout.
 */
internal class DeleteButtonContent(
    private val onDelete: Any,
    private val enabled: Boolean,
    private val stage: Int,
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {

    /**
     * Declared as a ColumnScope extension, so it must be called inside a column-scoped content
     * block, or through with(...) as in the card stage.
     */
    @Composable
    fun ColumnScope.Content() {
        // Only stage 0 draws the bare button. Every other value draws the card, so stage 1 and
        // stage 7 render the same thing.
        when (this@DeleteButtonContent.stage) {
            0 -> {
                // onDelete must be a no-argument function here, or the cast fails. The container
                // is transparent whether the button is enabled or disabled, and the padding is
                // zero, so the card's own colour shows through the whole button area.
                Button(
                    onClick = this@DeleteButtonContent.onDelete as () -> Unit,
                    modifier = Modifier.fillMaxSize(),
                    enabled = enabled,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent
                    ),
                    contentPadding = PaddingValues(0.dp),
                    content = MoreRecordScreenSingletons.deleteButtonContent
                )
            }

            else -> {
                // The card fills its slot minus a 5 dp inset on every side. For example, a 100 dp
                // wide slot leaves a 90 dp wide card.
                Card(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(5.dp),
                    shape = RoundedCornerShape(19.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = Color(4289628018L)
                    ),
                    border = BorderStroke(1.dp, Color(4293252814L))
                ) {
                    // A new stage-0 instance is built on each recomposition. with brings it into
                    // scope so its ColumnScope.Content extension can run inside the card's content
                    // block.
                    with(DeleteButtonContent(this@DeleteButtonContent.onDelete, this@DeleteButtonContent.enabled, 0)) {
                        Content()
                    }
                }
            }
        }
    }

    /**
     * onDelete is cast to State here, so an instance used as a measure function must be built with
     * a State rather than the click callback that Content expects.
     */
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult =
        d(this.onDelete as State<*>, this.enabled, scope, measurable, constraints)
}
