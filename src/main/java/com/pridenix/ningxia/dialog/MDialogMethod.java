/*
 * Callback pair that DialogBuilder's onClick invokes for the confirm and cancel buttons.
 */
package com.pridenix.ningxia.dialog;

public interface MDialogMethod {
	public void dialogOk();
	public void dialogCancel();

}
