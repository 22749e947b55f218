/* Stand-in for NodeMedia's LivePublisherDelegate: gets LivePublisher's events. */
package cn.soldafen;

public interface LivePublisherDelegate {

	void onEventCallback(int event, String msg);
}
