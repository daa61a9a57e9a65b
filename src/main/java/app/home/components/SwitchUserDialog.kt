package app.home.components

import android.content.Context
import android.content.Intent
import com.fenrivex.bamai.ui.home.FriendsActivity

/**
 * 切换人员: opens the family members' list, where a member is chosen.
 */
fun getSwitchUserDialog(context: Context) {
    context.startActivity(Intent(context, FriendsActivity::class.java))
}
