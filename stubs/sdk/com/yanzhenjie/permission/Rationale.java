/* Stand-in for AndPermission's Rationale: the user's answer to a rationale, resume (ask again) or cancel. */
package com.yanzhenjie.permission;

public interface Rationale {

	void cancel();

	void resume();
}
