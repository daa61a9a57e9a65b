package app.ui.lambdas;

/**
 * A single shared instance. This class declares no state of its own.
 */
public final class LoadingContent extends ScreenContent {
    public static final LoadingContent INSTANCE = new LoadingContent();
}
