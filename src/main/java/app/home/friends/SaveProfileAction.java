/*
 * Saves an edited profile when invoked: it reads every field from the Compose states and adds the
 * result as a FriendData to the home data manager, and when the self flag is set it also writes
 * each field to the user manager. A short toast is then shown, and onDone runs last, after both
 * managers have been updated.
 */
package app.home.friends;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.fenrivex.bamai.data.FriendData;
import com.fenrivex.bamai.data.HomeDataManagerKt;
import com.fenrivex.bamai.data.UserManager;
import com.fenrivex.bamai.data.UserManagerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SaveProfileAction implements Function0 {

    /**
     * Typed as read-only State, unlike the other fields, since invoke only reads the picture
     * value.
     */
    public final State headPicState;

    public final MutableState isSelfState;

    public final MutableState defaultHeadPicState;

    public final Context context;

    public final Function0 onDone;

    public final MutableState idState;

    public final MutableState usernameState;

    public final MutableState genderState;

    public final MutableState ageState;

    public final MutableState heightState;

    public final MutableState weightState;

    public SaveProfileAction(Context context, Function0 onDone, MutableState idState, MutableState usernameState, MutableState genderState, MutableState ageState, MutableState heightState, MutableState weightState, State headPicState, MutableState isSelfState, MutableState defaultHeadPicState) {
        this.context = context;
        this.onDone = onDone;
        this.idState = idState;
        this.usernameState = usernameState;
        this.genderState = genderState;
        this.ageState = ageState;
        this.heightState = heightState;
        this.weightState = weightState;
        this.headPicState = headPicState;
        this.isSelfState = isSelfState;
        this.defaultHeadPicState = defaultHeadPicState;
    }

    @Override
    public final Object invoke() {
        String id = (String) this.idState.getValue();
        MutableState usernameState = this.usernameState;
        // Arguments are id, self flag, head picture, username, gender, age, height and weight,
        // each read from its state at the moment invoke runs.
        FriendData friendData = new FriendData(id, ((Boolean) this.isSelfState.getValue()).booleanValue(), (String) this.headPicState.getValue(), (String) usernameState.getValue(), (String) this.genderState.getValue(), (String) this.ageState.getValue(), (String) this.heightState.getValue(), (String) this.weightState.getValue());
        HomeDataManagerKt.getHomeDataManager().addFriend(friendData);
        // Only the self profile is mirrored into the user manager; other entries go to the home
        // data manager alone.
        if (((Boolean) this.isSelfState.getValue()).booleanValue()) {
            UserManagerKt.getUserManager().updateUsername((String) usernameState.getValue());
            UserManagerKt.getUserManager().updateGender((String) this.genderState.getValue());
            UserManagerKt.getUserManager().updateAge((String) this.ageState.getValue());
            UserManagerKt.getUserManager().updateHeight((String) this.heightState.getValue());
            UserManagerKt.getUserManager().updateWeight((String) this.weightState.getValue());
            UserManager userManager = UserManagerKt.getUserManager();
            String headPic = (String) this.headPicState.getValue();
            // An empty picture falls back to the default picture state, so "" is replaced by
            // whatever defaultHeadPicState holds; a null value would throw on length(). FriendData
            // above still received the original, possibly empty, value.
            if (headPic.length() == 0) {
                headPic = (String) this.defaultHeadPicState.getValue();
            }
            userManager.updateHeadPic(headPic);
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.context, "保存成功", 0).show();
        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
