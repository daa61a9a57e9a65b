package app.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.text.input.internal.selection.i
import androidx.compose.foundation.text.m0_2
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.home.friends.BooleanSetAction
import app.home.friends.TextComposable
import app.ui.components.StatefulLambda
import com.fenrivex.bamai.ui.measure.MeasureIconButtonLambda

/**
 * Full-screen page with a top bar, a progress overlay and an optional dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WebViewScreen(
    title: String,
    htmlFile: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    onWebViewCreated: (WebView) -> Unit
) {
    val context = LocalContext.current
    // Shared with the web view factory, which updates them while the page loads.
    val isLoading = remember { mutableStateOf(true) }
    val showDialog = remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize()) {
        TopAppBar(
            title = TextComposable(title, 1) as @Composable () -> Unit,
            navigationIcon = MeasureIconButtonLambda(1, onBackClick) as @Composable () -> Unit,
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFFF8F6F1))
        )
        // The weight of 1 makes this box take only the height left below the top bar.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .weight(1.0f)
                .navigationBarsPadding()
        ) {
            // AndroidView calls its factory only when the view is first created, so a changed
            // htmlFile or callback does not rebuild a web view already shown.
            val factory = remember(htmlFile, onWebViewCreated) {
                m0_2(11, htmlFile, onWebViewCreated, isLoading, showDialog) as (Context) -> View
            }
            AndroidView(
                factory = factory,
                modifier = Modifier.fillMaxSize()
            )
            // This overlay is drawn after the web view in the same box, so it covers the page
            // until isLoading turns false.
            if (isLoading.value) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = Color(0xFF7E5F31))
                }
            }
        }
    }

    // The dialog sits outside the column and appears whenever showDialog is true, regardless of
    // layout.
    if (showDialog.value) {
        val onDismissRequest = remember { BooleanSetAction(24, showDialog) as () -> Unit }
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = i(9, context, showDialog) as @Composable () -> Unit,
            dismissButton = StatefulLambda(4, showDialog) as @Composable () -> Unit,
            title = WebViewDialogContent.title as @Composable () -> Unit,
            text = WebViewDialogContent.text as @Composable () -> Unit
        )
    }
}

/**
 * Any composable reading this state recomposes after the write.
 */
fun setShowDialog(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}
