package com.fenrivex.bamai.ui.home

import com.fenrivex.bamai.BaseActivity

/**
 * 家庭成员: the friends list (its screen is joined by the friends work).
 */
class FriendsActivity : BaseActivity()
