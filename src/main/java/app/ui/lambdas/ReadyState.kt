/*
 * A ScreenContent case with no fields, so all references share one instance.
 */
package app.ui.lambdas

object ReadyState : ScreenContent()
