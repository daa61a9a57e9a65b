package cn.haorui.sdk.core.loader;

/** Stand-in for the Huiying (haorui) ad SDK's loaded ad (ad services are not rebuilt). */
public interface IAd {
    AdData getData();

    void setInteractionListener(InteractionListener listener);

    boolean isAdValid();

    void sendWinNotice(int secondPrice);

    void sendLossNotice(int winPrice);
}
