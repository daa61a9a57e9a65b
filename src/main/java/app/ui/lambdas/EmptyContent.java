package app.ui.lambdas;

/**
 * A single shared instance. This class declares no state of its own.
 */
public final class EmptyContent extends ScreenContent {
    public static final EmptyContent INSTANCE = new EmptyContent();
}
