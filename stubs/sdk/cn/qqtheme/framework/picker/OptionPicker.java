/* Stand-in for AndroidPicker's OptionPicker: one wheel of the options; 确定 tells the listener the index and item. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import cn.qqtheme.framework.popup.ConfirmPopup;

public class OptionPicker extends ConfirmPopup {

	public interface OnOptionPickListener {
		void onOptionPicked(int index, String item);
	}

	private final String[] items;
	private int selectedIndex;
	private OnOptionPickListener listener;
	private NumberPicker wheel;

	public OptionPicker(Activity activity, String[] items) {
		super(activity);
		this.items = items;
	}

	/** The rows shown above and below the chosen one: the host's wheel has a fixed number. */
	public void setOffset(int offset) {
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public void setTextSize(int size) {
		textSize = size;
	}

	public void setOnOptionPickListener(OnOptionPickListener listener) {
		this.listener = listener;
	}

	@Override
	protected View makeCenterView() {
		wheel = wheel(items, selectedIndex);
		return wheel;
	}

	@Override
	protected void onSubmit(View submitButton) {
		if (listener != null && items.length > 0) {
			listener.onOptionPicked(wheel.getValue(), items[wheel.getValue()]);
		}
	}
}
