/*
 * A drop-down popup menu with four selectable rows. The constructor inflates the layout, sizes the
 * window, makes it focusable and closable by touching outside, and registers itself as the click
 * listener of all four rows. showPopupWindow toggles the popup under an anchor view. onClick turns
 * the clicked row's id into a number from 1 to 4 for the caller's DialogClickListener and then
 * closes the popup.
 */
package com.pridenix.itravel.ui.userview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pridenix.ningxia.R;

public class UtilsDialog extends PopupWindow implements OnClickListener {

    private View conentView;
    private DialogClickListener naviListener;

    public interface DialogClickListener {
        void onItemsClik(int tag); // 被点击的条目序号 1~4
    }

    @SuppressLint("InflateParams")
    public UtilsDialog(final Activity context, DialogClickListener listener) {
        this.naviListener = listener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.dialog_utils, null);
        // Width is a third of the screen plus 110 pixels, so a 1080-pixel-wide display gives 1080
        // / 3 + 110 = 470.
        int width = context.getWindowManager().getDefaultDisplay().getWidth();

        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(width / 3 + 110);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置点击外部，隐藏PopupWindow
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // Color value 0 is fully transparent, so only the inflated layout is drawn.
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);

        // All four rows share this object as their listener, and onClick tells them apart by view
        // id.
        LinearLayout backHome = (LinearLayout) conentView.findViewById(R.id.pop_select_item1);
        LinearLayout backWork = (LinearLayout) conentView.findViewById(R.id.pop_select_item2);
        LinearLayout collection = (LinearLayout) conentView.findViewById(R.id.pop_select_item3);
        LinearLayout concernBus = (LinearLayout) conentView.findViewById(R.id.pop_select_item4);
        backHome.setOnClickListener(this);
        backWork.setOnClickListener(this);
        collection.setOnClickListener(this);
        concernBus.setOnClickListener(this);
    }

    /**
     * Calling this while the popup is showing closes it, so one anchor button can both open and
     * close the menu. The popup opens 5 pixels below the anchor.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, 0, 5);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.pop_select_item1:
            // The listener is used exactly as it was passed to the constructor, so a null listener
            // fails here on the first row click.
            naviListener.onItemsClik(1);
            break;
        case R.id.pop_select_item2:
            naviListener.onItemsClik(2);
            break;
        case R.id.pop_select_item3:
            naviListener.onItemsClik(3);
            break;
        case R.id.pop_select_item4:
            naviListener.onItemsClik(4);
            break;
        default:
            break;
        }
        // Runs after every click, including one with an unmatched id, so the menu never stays open
        // after a selection.
        dismiss();
    }
}
