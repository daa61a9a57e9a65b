package app.home.friends

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.modifier.AppUtils.backgroundRounded
import coil.compose.AsyncImage
import com.fenrivex.bamai.BamaiApplication
import com.fenrivex.bamai.smart.R

/** Toasts of the friends screens that have no context at hand. */
object ToastManager {
    fun showToast(message: String) = Toast.makeText(BamaiApplication.context, message, Toast.LENGTH_SHORT).show()
}

/** A short toast in the middle of the screen. */
fun showCenterAutoDisplay(context: Context, message: String) {
    val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}

private val labelStyle = TextStyle(color = Color(0xFF333333), fontSize = 14.sp, fontWeight = FontWeight.Bold)
private val valueStyle = TextStyle(color = Color(0xFFBFAFA6), fontSize = 13.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.End)

/** Add-form row: icon, label, then the value with its unit (or the picked image) and an arrow; a tap opens a picker. */
@Composable
fun PickerEditRow(icon: Int, text: String, value: String, unit: String = "", image: String? = null, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(16.dp))
        Text(text, Modifier.padding(start = 8.dp).weight(1f), style = labelStyle)
        if (image != null) {
            AsyncImage(
                model = image,
                contentDescription = text,
                modifier = Modifier.size(36.dp).clip(CircleShape),
                error = painterResource(R.drawable.icon_head_default),
                contentScale = ContentScale.FillBounds
            )
        } else {
            Text("$value$unit", style = valueStyle)
        }
        Image(painterResource(R.drawable.home_arrow), contentDescription = null)
    }
}

/** Add-form row whose value is typed in place. */
@Composable
fun EditTextRow(icon: Int, text: String, value: String, onValueChange: (String) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(16.dp))
        Text(text, Modifier.padding(start = 8.dp), style = labelStyle)
        BasicTextField(value, onValueChange, Modifier.weight(1f), textStyle = valueStyle, singleLine = true)
    }
}

/** The 80dp round head picture with the add badge; a tap asks for album or camera. */
@Composable
fun SelectHeadPic(headPic: String?, addTap: () -> Unit) {
    Box(Modifier.size(80.dp).clickable(onClick = addTap)) {
        AsyncImage(
            model = headPic,
            contentDescription = "用户头像",
            modifier = Modifier.size(80.dp).clip(CircleShape).background(Color(0xFFD9D9D9), CircleShape),
            error = painterResource(R.drawable.icon_head_default),
            contentScale = ContentScale.FillBounds
        )
        Image(painterResource(R.drawable.icon_head_add), null, Modifier.align(Alignment.BottomEnd).size(20.dp))
    }
    Spacer(Modifier.height(24.dp))
}

/** Profile card with a label, its mark (e.g. " *" for required) and a one-line text field. */
@Composable
fun ContentTextField(value: String, label: String, title: String, netTap: (String) -> Unit) {
    Row(Modifier.fillMaxWidth().backgroundRounded(20, Color(0xFFFFFDFB)).padding(20.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, style = labelStyle)
        Text(title, color = Color(0xFFE53935), fontSize = 14.sp)
        Spacer(Modifier.width(12.dp))
        BasicTextField(value, netTap, Modifier.weight(1f), textStyle = valueStyle, singleLine = true)
    }
}

/** Profile card: label, value and an arrow; a tap opens the value's picker. */
@Composable
private fun ProfileItem(label: String, value: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().backgroundRounded(20, Color(0xFFFFFDFB)).clickable(onClick = onClick).padding(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, Modifier.weight(1f), style = labelStyle)
        Text(value, style = valueStyle)
        Image(painterResource(R.drawable.home_arrow), contentDescription = null)
    }
}

@Composable
fun GenderItem(gender: String, onClick: () -> Unit) = ProfileItem("性别", gender, onClick)

@Composable
fun AgeItem(age: String, onClick: () -> Unit) = ProfileItem("年龄", "${age}岁", onClick)

@Composable
fun HeightItem(height: String, onClick: () -> Unit) = ProfileItem("身高", "${height}cm", onClick)

@Composable
fun WeightItem(weight: String, onClick: () -> Unit) = ProfileItem("体重", "${weight}kg", onClick)
