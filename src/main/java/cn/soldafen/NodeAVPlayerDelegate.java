/*
 * Receives the event code and message that NodeAVPlayer.onEvent forwards.
 */
package cn.soldafen;

public interface NodeAVPlayerDelegate {
    void onEventCallback(int event, String msg);
}
