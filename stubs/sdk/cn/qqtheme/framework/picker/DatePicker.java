/*
 * Stand-in for AndroidPicker's DatePicker: year, month and day wheels (mode 0, the one the app uses)
 * within the range set, starting at today's date; 确定 tells the listener the date, month and day
 * two digits each.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

import cn.qqtheme.framework.popup.ConfirmPopup;

public class DatePicker extends ConfirmPopup {

	public interface OnYearMonthDayPickListener {
		void onDatePicked(String year, String month, String day);
	}

	private final Calendar date = Calendar.getInstance();
	private final Calendar start = Calendar.getInstance();
	private final Calendar end = Calendar.getInstance();
	private OnYearMonthDayPickListener listener;

	public DatePicker(Activity activity, int mode) {
		super(activity);
	}

	public void setRangeStart(int year, int month, int day) {
		start.set(year, month - 1, day, 0, 0, 0);
	}

	public void setRangeEnd(int year, int month, int day) {
		end.set(year, month - 1, day, 23, 59, 59);
	}

	public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
		this.listener = listener;
	}

	@Override
	protected View makeCenterView() {
		return dateWheels(date, start, end, new boolean[] { true, true, true, false, false, false },
				new String[] { "年", "月", "日", "", "", "" }, false);
	}

	@Override
	protected void onSubmit(View submitButton) {
		if (listener != null) {
			listener.onDatePicked(String.valueOf(date.get(Calendar.YEAR)),
					String.format(Locale.ROOT, "%02d", date.get(Calendar.MONTH) + 1),
					String.format(Locale.ROOT, "%02d", date.get(Calendar.DAY_OF_MONTH)));
		}
	}
}
