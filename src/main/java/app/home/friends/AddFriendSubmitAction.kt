package app.home.friends

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.fenrivex.bamai.data.FriendData
import com.fenrivex.bamai.data.homeDataManager

import java.util.UUID

class AddFriendSubmitAction(
    private val context: Context,
    private val onSaved: () -> Unit,
    private val nameState: MutableState<String>,
    private val genderState: MutableState<String>,
    private val ageState: MutableState<String>,
    private val heightState: MutableState<String>,
    private val weightState: MutableState<String>,
    private val avatarState: State<String?>
) : () -> Unit {
    override fun invoke() {
        // A blank name, empty or whitespace only, shows a toast and returns. Nothing is saved and
        // onSaved is not called.
        if (nameState.value.isBlank()) {
            Toast.makeText(context, "请输入好友名称", Toast.LENGTH_SHORT).show()
            return
        }

        // Each call makes a fresh random UUID, so submitting twice adds two friends. Other fields
        // are stored as typed, blanks included; a null avatar is stored as no image.
        val friend = FriendData(
            id = UUID.randomUUID().toString(),
            imageUri = avatarState.value ?: "",
            name = nameState.value,
            gender = genderState.value,
            age = ageState.value,
            height = heightState.value,
            weight = weightState.value
        )

        // 保存好友
        homeDataManager.addFriend(friend)
        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show()

        // onSaved runs only after addFriend returns.
        onSaved()
    }
}
