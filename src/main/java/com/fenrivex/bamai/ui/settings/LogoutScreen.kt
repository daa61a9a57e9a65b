/*
 * Runs a three-step account deregistration flow: a notice that needs consent, a single-choice
 * reason picker, and a status page that shows the remaining protection days. LogoutScreen keeps
 * the current step in one remembered int state. Each step's UI only receives callbacks, and small
 * private helpers below read and change that shared counter. Step 0 advances only when the
 * checkbox is ticked. Step 1 hands the chosen reason to the caller's disRegister and advances only
 * if its callback reports true. Whenever userManager reports logoutStatus 1, the screen is forced
 * onto the final step, whatever the local progress.
 */
package com.fenrivex.bamai.ui.settings

import android.util.Log
import android.widget.Toast
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fenrivex.bamai.data.userManager
import com.fenrivex.bamai.smart.R
import com.fenrivex.bamai.ui.theme.ThemeColors
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import app.login.CustomCheckbox
import app.util.AppUtils.clickableWithLightScale

/**
 * Hosts the flow and owns the step counter. disRegister receives the chosen reason plus a result
 * callback, and the caller decides when and whether to call it back. onFinish is only reachable
 * from the final step's button.
 */
@Composable
fun LogoutScreen(
    onBack: () -> Unit = {},
    disRegister: (String, (Boolean) -> Unit) -> Unit,
    onFinish: () -> Unit = {},
) {
    // 订阅注销状态和时间
    val logoutStatus by userManager.logoutStatus.collectAsStateWithLifecycle()
    // Step values 0, 1 and 2 select the three content blocks below. Only the helpers at the end of
    // the file change this value, plus the logoutStatus override.
    val step = remember { mutableIntStateOf(0) }
    // This runs during composition on every pass, so while logoutStatus stays 1 any local change
    // to step is overwritten with 2 on the next recomposition.
    if (logoutStatus == 1) {
        step.intValue = 2
    }

    // The logout date arrives as text and is only used to derive the day count shown on the final
    // step.
    val logoutDate by userManager.logoutDate.collectAsStateWithLifecycle()
    // Keyed on logoutDate, so the count is recalculated only when the date string changes, not
    // when the calendar day rolls over while the screen stays open. For example, a date 4 days
    // before today gives daysPassed 4 and shows 11. A date 20 days back gives -5, which is clamped
    // to 0. A date in the future gives a negative daysPassed, so the result exceeds 15.
    val remainingDays = remember(logoutDate) {
        try {
            // The pattern needs zero-padded month and day. Any other shape makes parse throw, and
            // the catch below handles it.
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
            val logoutLocalDate = LocalDate.parse(logoutDate, formatter)
            val today = LocalDate.now()
            val daysPassed = ChronoUnit.DAYS.between(logoutLocalDate, today)
            (15 - daysPassed).coerceAtLeast(0)
        } catch (e: Exception) {
            // If parsing fails, log the error and fall back to 15 days
            Log.e("LogoutScreen", "Failed to parse logout date: $logoutDate", e)
            // Any exception during parsing lands here, so the final step still shows a number.
            15
        }
    }
    // The phone is shown on step 0 and step 2 and also gates whether anything is drawn.
    val phone by userManager.phone.collectAsStateWithLifecycle()
    // 如果手机号为空，返回空白页
    if (phone?.isBlank() == true) return

    // Layers a decorative image, the back button and the content column. The column's 44dp top
    // padding matches the button height so content starts below it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.background),
        contentAlignment = Alignment.TopStart,
    ) {

        // Has no content description, so accessibility services skip it. It sits behind the button
        // and column because it is declared first.
        Image(
            painter = painterResource(id = R.drawable.home_zzbg),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 15.dp)
                .size(131.dp, 153.dp),
            contentScale = ContentScale.Fit,
        )

        // 返回按钮，始终位于顶部
        IconButton(
            onClick = { onBackAtStep(onBack, step) },
            modifier = Modifier
                .statusBarsPadding()
                .height(44.dp)
        ) {
            // Unlike the decorative image, this icon carries a content description so the button
            // can be announced.
            Image(painterResource(R.drawable.nav_icon_back), "返回")
        }

        // 整个内容区从返回按钮之下开始
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 44.dp)
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 三步内容逐个渲染，step 值切换时自动重组
            when (step.intValue) {
                // The consent page moves to step 1 only through onNextClicked, which checks the
                // agreement state.
                0 -> {
                    // The phone is passed on as text and displayed unchanged.
                    Step1Content(onNext = { onStepIncrement(step) }, phone = phone.toString())
                }

                // The reason page never changes step itself. It waits for the deregistration
                // result.
                1 -> {
                    // The submitted reason goes to disRegister through onReasonSubmitted, so
                    // advancing depends on the caller's callback.
                    Step2Content(
                        onNext = { reason -> onReasonSubmitted(disRegister, step, reason) }

                    )
                }

                // Reached either through a successful submission or through the logoutStatus
                // override above.
                2 -> {
                    // The day count is passed as text and dropped straight into the sentence. The
                    // button here calls onFinish and does not change step.
                    Step3Content(
                        phone = phone.toString(),
                        days = remainingDays.toString(),
                        onDone = { onFinish() }
                    )
                }
            }
        }
    }
}

/** 单条原因选项，选中时高亮文字颜色并显示边框 */
@Composable
private fun ReasonItem(modifier: Modifier = Modifier, text: String, selected: Boolean, onClick: () -> Unit) {
    // 选中高亮：文字与边框使用同一强调色
    val textColor = if (selected) Color(0xFFAE8772) else Color(0xFF333333)
    // The border is always 2dp wide and only turns transparent when unselected, so selecting an
    // item does not change its size or shift the list.
    val borderColor = if (selected) Color(0xFFAE8772) else Color.Transparent
    // Background and border are applied before the padding, so both cover the full row, while the
    // 30dp padding insets only the label.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(Color(0xFFFFFDFA), RoundedCornerShape(20.dp))
            .border(2.dp, borderColor, RoundedCornerShape(20.dp))
            .padding(horizontal = 30.dp)
            .clickableWithLightScale(onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The weight lets the label take the remaining width of the row.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = textColor,
            fontSize = 16.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        )
    }
    // Emitted after the row, so it lands in the caller's Column as a sibling. Each item, including
    // the last, is followed by an 18dp gap.
    Spacer(modifier = Modifier.height(18.dp))
}

/** 步骤一：申请注销账号，展示注销须知并要求用户同意 */
@Composable
fun Step1Content(onNext: () -> Unit, phone: String) {
    // Needed only so onNextClicked can show a Toast.
    val context = LocalContext.current
    // Starts false every time this step enters composition. Going back from step 1 to step 0
    // recreates it, so consent must be given again.
    val agree = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The page title.
        Text(
            text = "注销账号", modifier = Modifier.padding(
                start = 30.dp, top = 24.dp, end = 0.dp, bottom = 8.dp
            ), color = Color(0xFF333333), fontSize = 26.sp, fontWeight = FontWeight.Bold
        )
        // Shows the phone passed in from LogoutScreen.
        Text(
            text = "手机号：$phone", modifier = Modifier.padding(
                start = 30.dp, top = 0.dp, end = 0.dp, bottom = 24.dp
            ), color = Color(0xFFAE8772), fontSize = 16.sp, fontWeight = FontWeight.Bold
        )
        // 注销须知告示区
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .background(Color(0xFFFFFDFA), RoundedCornerShape(20.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Top inset of the notice card, since the heading itself has no top padding.
            Spacer(modifier = Modifier.height(20.dp))
            // The notice heading, in the same red used for the warnings below.
            Text(
                text = "你正在申请注销帐号",
                color = Color(0xFFCA4B4B),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            // Uses a newline inside one Text plus a 28sp line height to space the two conditions.
            Text(
                text = "1. 你的账号处于安全状态（最近没有发生被盗)\n2. 你的帐号内未存在虚拟财物。",
                modifier = Modifier.padding(top = 8.dp, bottom = 20.dp),
                color = Color(0xFF333333), fontSize = 14.sp, lineHeight = 28.sp
            )
        }
        // Gap between the notice card and the rights card.
        Spacer(modifier = Modifier.height(18.dp))
        // 注销后放弃的资产和权益说明区
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .background(Color(0xFFFFFDFA), RoundedCornerShape(20.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // One Text built from several spans, so only the key phrases are bold and red while
            // the rest stays regular grey.
            Text(
                text = buildAnnotatedString {
                        // Each plain segment repeats the same grey span style, because spans do
                        // not carry over between withStyle blocks.
                        withStyle(SpanStyle(color = Color(0xFF333333), fontSize = 14.sp)) {
                            // Opens the first list item, which ends in a highlighted phrase.
                            append("账号注销后，将放弃以下资产和权益：\n" +
                            "1. 你的帐号的基本信息（手机）、身份信息将被清空且")
                        }
                        // First highlighted phrase.
                        withStyle(
                            SpanStyle(color = Color(0xFFCA4B4B), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        ) { append("无法恢复") }
                        // Closes item 1 and opens item 2.
                        withStyle(SpanStyle(color = Color(0xFF333333), fontSize = 14.sp)) {
                            append("。\n2. 你的帐号内的")
                        }
                        // Second highlighted phrase.
                        withStyle(
                            SpanStyle(color = Color(0xFFCA4B4B), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        ) { append("VIP权益") }
                        // Plain joining text between the two highlights of item 2.
                        withStyle(SpanStyle(color = Color(0xFF333333), fontSize = 14.sp)) {
                            append("将视作")
                        }
                        // Third highlighted phrase.
                        withStyle(
                            SpanStyle(color = Color(0xFFCA4B4B), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        ) { append("自动放弃") }
                        // Closes item 2 and adds item 3.
                        withStyle(SpanStyle(color = Color(0xFF333333), fontSize = 14.sp)) {
                            append("。\n3. 其他不限于以上所列举的你的帐号的资产和权益。")
                        }
                        },
                modifier = Modifier.padding(
                    start = 20.dp, top = 20.dp, end = 20.dp, bottom = 18.dp
                ), lineHeight = 28.sp
            )
            // Final warning under the rights card.
            Text(
                text = "操作后账号信息无法恢复，请谨慎操作",
                modifier = Modifier.padding(bottom = 20.dp),
                color = Color(0xFFCA4B4B),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // Takes all remaining height, which pushes the checkbox and button to the bottom of the
        // screen.
        Spacer(modifier = Modifier.weight(1f))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The checkbox writes straight into agree, which onNextClicked reads when the button
            // is pressed.
            CustomCheckbox(
                checked = agree.value, onCheckedChange = { agree.value = it }
            ) {
            }
        }
        // The button always looks enabled. Whether it advances is decided in onNextClicked.
        Box(
            modifier = Modifier
                .padding(start = 20.dp, top = 18.dp, end = 20.dp, bottom = 30.dp)
                .fillMaxWidth()
                .height(48.dp)
                .background(Color(0xFFAE8772), RoundedCornerShape(100.dp))
                .clickableWithLightScale({ onNextClicked(onNext, context, agree) }),
            contentAlignment = Alignment.Center
        ) {
            // Button label.
            Text(
                text = "下一步", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Preview with a sample phone number and no-op navigation.
 */
@Preview(showBackground = true)
@Composable
fun Step1ContentPreview() {
    // Tapping next here only shows the Toast or calls the empty lambda.
    Step1Content(
        phone = "13800138000",
        onNext = {}
    )
}

/** 步骤二：选择注销原因，单选后提交 */
@Composable
fun Step2Content(
    onNext: (String) -> Unit,
) {
    // Rebuilt on each recomposition. The selection is stored as the string itself and matched by
    // equality, so recreating the list does not lose it.
    val reasons = listOf(
        "不适合我/有更强的产品",
        "产品性能问题",
        "重新注册/换绑手机号",
        "收不到问题反馈",
        "其他",
    )
    // 默认选中第一项
    val selected = remember { mutableStateOf(reasons.first()) }

    // A title, the option rows and a bottom-aligned submit button.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The page title.
        Text(
            text = "注销原因", modifier = Modifier.padding(
                start = 30.dp, top = 24.dp, end = 0.dp, bottom = 24.dp
            ), color = Color(0xFF333333), fontSize = 26.sp, fontWeight = FontWeight.Bold
        )
        // 原因选项列表，逐个渲染
        reasons.forEach { item ->
            ReasonItem(
                modifier = Modifier.padding(horizontal = 20.dp),
                text = item,
                selected = selected.value == item,
                onClick = { selected.value = item }
            )
        }
        // Pushes the submit button to the bottom.
        Spacer(modifier = Modifier.weight(1f))
        // Since one option is always selected, onNext always receives one of the strings listed
        // above, never an empty value.
        Box(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, bottom = 30.dp)
                .fillMaxWidth()
                .height(48.dp)
                .background(Color(0xFFAE8772), RoundedCornerShape(100.dp))
                .clickable { onNext(selected.value) },
            contentAlignment = Alignment.Center
        ) {
            // Button label.
            Text(
                text = "提交", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Preview with a no-op submit.
 */
@Preview(showBackground = true)
@Composable
fun Step2ContentPreview() {
    // Submitting here does nothing.
    Step2Content(onNext = {})
}

/** 步骤三：申请提交完成页，展示保护期剩余天数，引导撤销申请 */
@Composable
fun Step3Content(phone: String, days: String, onDone: () -> Unit = {}) {
    // Does not read the step or status. It only shows what LogoutScreen passes in.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Same title as the first step.
        Text(
            text = "注销账号",
            modifier = Modifier.padding(start = 30.dp, top = 24.dp, bottom = 8.dp),
            color = Color(0xFF333333),
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold
        )
        // Shows the phone passed in from LogoutScreen.
        Text(
            text = "手机号：$phone",
            modifier = Modifier.padding(start = 30.dp, bottom = 24.dp),
            color = Color(0xFFAE8772),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        // 注销申请状态说明区域
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .background(Color(0xFFFFFDFA), RoundedCornerShape(20.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Status heading.
            Text(
                text = "您已提交注销账号申请",
                modifier = Modifier.padding(top = 20.dp, bottom = 8.dp),
                color = Color(0xFF333333),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            // Center-aligned sentence with the day count highlighted in a darker red span.
            Text(
                text = buildAnnotatedString {
                    // Text before the highlighted count.
                    withStyle(SpanStyle(color = Color(0xFF333333), fontSize = 14.sp)) {
                        append("该申请还有")
                    }
                    // The bold style applies only to the count and the suffix appended inside this
                    // block.
                    withStyle(
                        SpanStyle(
                            color = Color(0xFFA34040),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        // days is inserted as given, so the fallback value from LogoutScreen is
                        // shown the same way as a computed one.
                        append("$days\u5929\u4fdd\u62a4\u671F")
                    }
                    // Explanatory lines after the count.
                    withStyle(SpanStyle(color = Color(0xFF333333), fontSize = 14.sp)) {
                        // Each append starts or ends with a newline, so the sentence spreads
                        // across three lines.
                        append("\n在此期间您还可以正常使用APP\n")
                        // Refers to the button below.
                        append("如需要撤销申请，请点击【撤销注销申请】按钮")
                    }
                },
                modifier = Modifier.padding(bottom = 20.dp),
                lineHeight = 26.sp,
                textAlign = TextAlign.Center
            )
        }
        // Pushes the button to the bottom.
        Spacer(modifier = Modifier.weight(1f))
        // Only calls onDone, which LogoutScreen wires to onFinish. Any cancellation work is left
        // to that callback.
        Box(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, bottom = 30.dp)
                .fillMaxWidth()
                .height(48.dp)
                .background(Color(0xFFAE8772), RoundedCornerShape(100.dp))
                .clickableWithLightScale({ onDone() }),
            contentAlignment = Alignment.Center
        ) {
            // Button label.
            Text(
                text = "撤销注销申请",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Preview with fixed sample values.
 */
@Preview(showBackground = true)
@Composable
fun Step3ContentPreview() {
    // Relies on the default onDone.
    Step3Content(
        phone = "13800138000",
        days = "15"
    )
}

/**
 * Preview of the whole flow.
 */
@Preview(showBackground = true)
@Composable
private fun LogoutScreenPreview() {
    // The stub disRegister never invokes its callback, so submitting in the preview stays on step
    // 1.
    LogoutScreen(onBack = {}, disRegister = { reason, onResult -> })
}

/**
 * Gate for leaving step 0.
 */
private fun onNextClicked(onNext: () -> Unit, context: Context, agree: MutableState<Boolean>) {
    // 必须同意告知书才放行
    if (agree.value) {
        // Advances through the callback, which LogoutScreen maps to onStepIncrement.
        onNext()
    } else {
        // Leaves the step unchanged and only shows a short hint.
        Toast.makeText(context, "请阅读并同意以上信息", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Back from step 1 is handled locally. Steps 0 and 2 leave the screen through the caller.
 */
private fun onBackAtStep(
    onBack: () -> Unit,
    step: MutableIntState,
) {
    // 根据当前步骤分发返回行为
    when (step.intValue) {
        // The first page has no earlier step, so back leaves the screen.
        0 -> {
            // 第一步返回整个页面
            onBack()
        }

        // Only resets the counter, and onBack is not called. If logoutStatus is 1, the override in
        // LogoutScreen still shows step 2.
        1 -> {
            // 第二步返回第一步
            step.intValue = 0
        }

        // Leaving from the final step goes to the caller instead of returning to the reason page.
        2 -> {
            // 第三步直接返回
            onBack()
        }
    }
}

/**
 * Forwards the reason and attaches the result handler. Nothing changes until disRegister calls
 * back, which may happen later or never.
 */
private fun onReasonSubmitted(
    disRegister: (String, (Boolean) -> Unit) -> Unit,
    step: MutableIntState,
    reason: String,
) {
    // 提交注销原因，回调结果决定是否进入下一步
    disRegister(reason){ confirm -> onDeregisterResult(step, confirm) }
}

/**
 * Applies the outcome reported by disRegister.
 */
private fun onDeregisterResult(
    step: MutableIntState,
    confirm: Boolean,
) {
    // 确认注销成功后推进到最终完成页
    if (confirm) {
        // Moves from step 1 to step 2. With false, the user stays on the reason page with the
        // selection kept.
        onStepIncrement(step)
    }
}

/**
 * Shared by both forward transitions, from 0 to 1 and from 1 to 2.
 */
private fun onStepIncrement(step: MutableIntState) {
    // 递增步骤号
    step.intValue += 1
}
