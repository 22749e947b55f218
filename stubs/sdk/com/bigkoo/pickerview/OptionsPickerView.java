/*
 * Stand-in for bigkoo pickerview's OptionsPickerView: one wheel of the options set, in a dialog
 * (the AndroidPicker stand-in's ConfirmPopup); 确定 tells the listener the chosen index.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.popup.ConfirmPopup;

public class OptionsPickerView extends ConfirmPopup {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int options2, int options3, View v);
	}

	private final OnOptionsSelectListener listener;
	private final List<String> options = new ArrayList<String>();
	private NumberPicker wheel;

	OptionsPickerView(Context context, OnOptionsSelectListener listener) {
		super(context);
		this.listener = listener;
	}

	/**
	 * Only one level of options is taken here, and each item is shown through String.valueOf;
	 * bigkoo's setPicker also has overloads for linked second and third levels.
	 */
	public void setPicker(List<?> options) {
		this.options.clear();
		for (Object option : options) {
			this.options.add(String.valueOf(option));
		}
	}

	@Override
	protected View makeCenterView() {
		wheel = wheel(options.toArray(new String[0]), 0);
		return wheel;
	}

	@Override
	protected void onSubmit(View submitButton) {
		if (!options.isEmpty()) {
			listener.onOptionsSelect(wheel.getValue(), 0, 0, submitButton);
		}
	}

	public static class Builder {

		private final OptionsPickerView view;

		public Builder(Context context, OnOptionsSelectListener listener) {
			view = new OptionsPickerView(context, listener);
		}

		public Builder setTitleText(String text) {
			view.titleText = text;
			return this;
		}

		public Builder setTitleColor(int color) {
			view.titleColor = color;
			return this;
		}

		public Builder setContentTextSize(int size) {
			view.textSize = size;
			return this;
		}

		public Builder setOutSideCancelable(boolean cancelable) {
			view.outSideCancelable = cancelable;
			return this;
		}

		public OptionsPickerView build() {
			return view;
		}
	}
}
