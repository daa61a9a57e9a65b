/*
 * Adapts a UserManager to a one-argument callback for user-info requests: type 0 casts the
 * argument to UserInfoBean and calls onUserInfoSuccess, any other type casts it to String and
 * calls onUserInfoFailure, both with the stored manager.
 */
package com.fenrivex.bamai.data;

import kotlin.jvm.functions.Function1;

// Function1 router for UserManager callbacks
public final class UserManagerCallback implements Function1 {
    public final UserManager userManager;
    public final int type;

    public UserManagerCallback(UserManager userManager, int i) {
        this.type = i;
        this.userManager = userManager;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return UserManager.onUserInfoSuccess(this.userManager, (UserInfoBean) obj);
            default:
                return UserManager.onUserInfoFailure(this.userManager, (String) obj);
        }
    }
}
