/*
 * Stand-in for the Baidu map SDK's BMapManager (the map engine, a renderer: not rebuilt). It keeps
 * the listener and reports nothing: no key check and no network state, as the stand-in map needs
 * neither.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	private final Context context;
	private MKGeneralListener listener;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(MKGeneralListener listener) {
		this.listener = listener;
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
