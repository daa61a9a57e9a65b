package app.ui.lambdas

/** The upload screen's state, held in InspectionManager.uploadScreenState. */
sealed class ScreenContent
