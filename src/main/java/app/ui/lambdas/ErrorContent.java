package app.ui.lambdas;

/**
 * A single shared instance. This class declares no state of its own.
 */
public final class ErrorContent extends ScreenContent {
    public static final ErrorContent INSTANCE = new ErrorContent();
}
