package app.webview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The content of the text button that closes a panel (StatefulLambda's last kind). */
object IconButtonContentLambdas {
    @JvmField
    val content: @Composable RowScope.() -> Unit = { Text("关闭") }
}
