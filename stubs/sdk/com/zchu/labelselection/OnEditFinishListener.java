/* Stand-in for zchu LabelSelection's OnEditFinishListener: the host activity gets the lists when an edit is done. */
package com.zchu.labelselection;

import java.util.ArrayList;

public interface OnEditFinishListener {

	void onEditFinish(ArrayList<Label> selectedLabels, ArrayList<Label> unselectedLabels,
			ArrayList<Label> alwaySelectedLabels);
}
