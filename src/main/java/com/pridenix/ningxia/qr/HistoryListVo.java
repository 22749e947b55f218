/*
 * Holds scan history entries in a list named json, the shape the stored history string is parsed
 * into. A new instance starts with an empty list.
 */
package com.pridenix.ningxia.qr;

import java.util.ArrayList;
import java.util.List;

public class HistoryListVo {

	private List<HistoryMessageVo> json;

	public HistoryListVo() {
		json=new ArrayList<HistoryMessageVo>();
	}

	public List<HistoryMessageVo> getJson() {
		return json;
	}

	public void setJson(List<HistoryMessageVo> json) {
		this.json = json;
	}

	@Override
	public String toString() {
		return "MessageVo [list=" + json + "]";
	}

	
}
