/* Stand-in for NodeMedia's NodePlayerDelegate: gets a NodePlayer's events. */
package cn.soldafen;

public interface NodePlayerDelegate {

	void onEventCallback(NodePlayer player, int event, String msg);
}
