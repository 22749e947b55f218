/*
 * Stand-in for bigkoo pickerview's TimePickerView: wheels for the fields its type shows (year,
 * month, day, hour, minute, second), each with its label, from 1900 to 2100 and starting now, in a
 * dialog (the AndroidPicker stand-in's ConfirmPopup); 确定 tells the listener the date.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

import cn.qqtheme.framework.popup.ConfirmPopup;

public class TimePickerView extends ConfirmPopup {

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date, View v);
	}

	private final OnTimeSelectListener listener;
	private final Calendar time = Calendar.getInstance();
	private boolean[] type = { true, true, true, true, true, true };
	private String[] labels = { "", "", "", "", "", "" };
	private boolean cyclic;

	TimePickerView(Context context, OnTimeSelectListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected View makeCenterView() {
		Calendar min = Calendar.getInstance();
		min.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
		Calendar max = Calendar.getInstance();
		max.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
		return dateWheels(time, min, max, type, labels, cyclic);
	}

	@Override
	protected void onSubmit(View submitButton) {
		listener.onTimeSelect(time.getTime(), submitButton);
	}

	public static class Builder {

		private final TimePickerView view;

		public Builder(Context context, OnTimeSelectListener listener) {
			view = new TimePickerView(context, listener);
		}

		public Builder setType(boolean[] type) {
			view.type = type;
			return this;
		}

		public Builder setCancelText(String text) {
			view.cancelText = text;
			return this;
		}

		public Builder setSubmitText(String text) {
			view.submitText = text;
			return this;
		}

		public Builder setContentSize(int size) {
			view.textSize = size;
			return this;
		}

		public Builder setTitleSize(int size) {
			view.titleSize = size;
			return this;
		}

		public Builder setTitleText(String text) {
			view.titleText = text;
			return this;
		}

		public Builder setOutSideCancelable(boolean cancelable) {
			view.outSideCancelable = cancelable;
			return this;
		}

		public Builder isCyclic(boolean cyclic) {
			view.cyclic = cyclic;
			return this;
		}

		public Builder setTitleColor(int color) {
			view.titleColor = color;
			return this;
		}

		public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
			view.labels = new String[] { year, month, day, hours, mins, seconds };
			return this;
		}

		/** Labels only beside the centre row, or beside every row: here each label stands beside its wheel. */
		public Builder isCenterLabel(boolean centerOnly) {
			return this;
		}

		public TimePickerView build() {
			return view;
		}
	}
}
