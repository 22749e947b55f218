/*
 * Process-wide singleton list of register screens: push adds one and pop removes the first equal
 * entry; nothing here finishes them.
 */
package com.pridenix.itravel.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The register screens that are open. */
public class ActivitiesManager {

	private static final ActivitiesManager instance = new ActivitiesManager();
	/**
	 * Holds strong references until pop.
	 */
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivitiesManager getInstance() {
		return instance;
	}

	public void push(Activity activity) {
		activities.add(activity);
	}

	public void pop(Activity activity) {
		activities.remove(activity);
	}
}
