/*
 * Stand-in for AndroidPicker's ConfirmPopup: a dialog with 取消, the title and 确定 over a picker's
 * wheels (the host's NumberPicker); 确定 hands the choice on and closes it. The bigkoo pickerview
 * stand-ins build on it too.
 */
package cn.qqtheme.framework.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

public abstract class ConfirmPopup {

	private static final int[] DATE_FIELDS = { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
			Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND };

	protected final Context context;
	protected String titleText = "";
	protected int titleColor = Color.BLACK;
	protected int titleSize = 16;
	protected String cancelText = "取消";
	protected String submitText = "确定";
	protected boolean outSideCancelable = true;
	/** The wheels' text size in sp; 0 keeps the host's. */
	protected int textSize;
	private Dialog dialog;

	protected ConfirmPopup(Context context) {
		this.context = context;
	}

	protected abstract View makeCenterView();

	protected abstract void onSubmit(View submitButton);

	public void show() {
		dialog = new Dialog(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout top = new LinearLayout(context);
		top.setGravity(Gravity.CENTER_VERTICAL);
		Button cancel = new Button(context);
		cancel.setText(cancelText);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		top.addView(cancel);
		TextView title = new TextView(context);
		title.setText(titleText);
		title.setTextColor(titleColor);
		title.setTextSize(titleSize);
		title.setGravity(Gravity.CENTER);
		top.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button submit = new Button(context);
		submit.setText(submitText);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSubmit(v);
				dismiss();
			}
		});
		top.addView(submit);
		root.addView(top);
		root.addView(makeCenterView());
		dialog.setContentView(root);
		dialog.setCanceledOnTouchOutside(outSideCancelable);
		// This shows as a plain Dialog with no window gravity or width set, unlike AndroidPicker,
		// whose popups sit full width at the bottom of the screen.
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/** A wheel of the given items, the selected one shown. */
	protected NumberPicker wheel(String[] items, int selected) {
		NumberPicker wheel = newWheel();
		if (items.length > 0) {
			wheel.setMaxValue(items.length - 1);
			wheel.setDisplayedValues(items);
			wheel.setValue(selected);
		}
		return wheel;
	}

	/**
	 * A row of wheels for the date fields shown (year, month, day, hour, minute, second), each
	 * followed by its label; value follows the wheels and stays between min and max.
	 */
	protected LinearLayout dateWheels(final Calendar value, final Calendar min, final Calendar max,
			boolean[] shown, String[] labels, final boolean cyclic) {
		clamp(value, min, max);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		final NumberPicker[] wheels = new NumberPicker[DATE_FIELDS.length];
		for (int i = 0; i < DATE_FIELDS.length; i++) {
			if (!shown[i]) {
				continue;
			}
			final int field = DATE_FIELDS[i];
			wheels[i] = newWheel();
			wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					int day = value.get(Calendar.DAY_OF_MONTH);
					if (field != Calendar.DAY_OF_MONTH) {
						value.set(Calendar.DAY_OF_MONTH, 1);
					}
					value.set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
					if (field != Calendar.DAY_OF_MONTH) {
						value.set(Calendar.DAY_OF_MONTH, Math.min(day, value.getActualMaximum(Calendar.DAY_OF_MONTH)));
					}
					clamp(value, min, max);
					setRanges(wheels, value, min, max, cyclic);
				}
			});
			row.addView(wheels[i]);
			if (labels[i].length() > 0) {
				TextView label = new TextView(context);
				label.setText(labels[i]);
				row.addView(label);
			}
		}
		setRanges(wheels, value, min, max, cyclic);
		return row;
	}

	private NumberPicker newWheel() {
		NumberPicker wheel = new NumberPicker(context);
		wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		if (textSize > 0) {
			wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
					context.getResources().getDisplayMetrics()));
		}
		return wheel;
	}

	private static void clamp(Calendar value, Calendar min, Calendar max) {
		if (value.before(min)) {
			value.setTimeInMillis(min.getTimeInMillis());
		} else if (value.after(max)) {
			value.setTimeInMillis(max.getTimeInMillis());
		}
	}

	/** Each wheel's range: the field's whole range, narrowed to min's or max's where the fields before it equal theirs. */
	private static void setRanges(NumberPicker[] wheels, Calendar value, Calendar min, Calendar max, boolean cyclic) {
		for (int i = 0; i < DATE_FIELDS.length; i++) {
			if (wheels[i] == null) {
				continue;
			}
			int field = DATE_FIELDS[i];
			int low = field == Calendar.YEAR || sameBefore(field, value, min) ? min.get(field)
					: value.getActualMinimum(field);
			int high = field == Calendar.YEAR || sameBefore(field, value, max) ? max.get(field)
					: value.getActualMaximum(field);
			int shift = field == Calendar.MONTH ? 1 : 0;
			wheels[i].setMinValue(0);
			wheels[i].setMaxValue(high + shift);
			wheels[i].setMinValue(low + shift);
			wheels[i].setValue(value.get(field) + shift);
			wheels[i].setWrapSelectorWheel(cyclic);
		}
	}

	private static boolean sameBefore(int field, Calendar a, Calendar b) {
		for (int before : DATE_FIELDS) {
			if (before == field) {
				return true;
			}
			if (a.get(before) != b.get(before)) {
				return false;
			}
		}
		return true;
	}
}
