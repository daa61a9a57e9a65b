package com.fenrivex.bamai

/**
 * 首页: the app's hub (its screen is joined by the home work).
 */
class MainActivity : BaseActivity()
