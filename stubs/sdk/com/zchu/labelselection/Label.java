/* Stand-in for zchu LabelSelection's Label: one selectable label, an id and a name. */
package com.zchu.labelselection;

import java.io.Serializable;

public class Label implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int id;
	private final String name;

	public Label(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
