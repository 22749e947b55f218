/* Stand-in for Mob SMSSDK's EventHandler: told how each SMSSDK call ended. */
package cn.smssdk;

public class EventHandler {

	/** result is SMSSDK.RESULT_COMPLETE or RESULT_ERROR; on an error, data is the Throwable. */
	public void afterEvent(int event, int result, Object data) {
	}
}
