package com.pridenix.itravel.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The newer screens that are open (HPTBaseActivity pushes each); finished ones drop out. */
public class ActivitiesStack {

	private static final ActivitiesStack instance = new ActivitiesStack();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivitiesStack getInstance() {
		return instance;
	}

	public void push(Activity activity) {
		activities.add(activity);
	}

	public int getActivitySize() {
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).isFinishing() || activities.get(i).isDestroyed()) {
				activities.remove(i);
			}
		}
		return activities.size();
	}

	/** Empties the stack, finishing each screen when finish is true. */
	public void popAll(boolean finish) {
		for (Activity activity : activities) {
			if (finish && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	/** Leaves the app: every screen of the stack and the given one close. */
	public void exit(Activity activity) {
		popAll(true);
		activity.finish();
	}
}
