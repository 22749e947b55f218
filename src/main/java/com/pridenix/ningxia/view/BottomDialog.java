/*
 * DialogFragment that inflates a caller-chosen layout and pins it full-width to the bottom of the
 * screen. Build it with create(), then set the layout, the optional listener, the dim amount, the
 * outside-cancel flag and the tag through chained setters. Finally call show(), which uses the
 * manager given to create(). The settings are plain fields set before show(), not fragment
 * arguments.
 */
package com.pridenix.ningxia.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从屏幕底部弹出的对话框（如评论输入框）：setLayoutRes 给布局，ViewListener 绑定其中的控件
 */
public class BottomDialog extends DialogFragment {
    private FragmentManager mFragmentManager;
    private int mLayoutRes;
    private ViewListener mViewListener;
    private float mDimAmount = 0.2f;
    private boolean mCancelOutside = true;
    private String mTag = "BottomDialog";

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        // The manager is used only by show(); a dialog made without create() has none.
        dialog.mFragmentManager = manager;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, so the inflated layout is all that appears; theme 0 keeps the default.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Applied when the view is created, so setCancelOutside must be called before show() to
        // take effect.
        getDialog().setCanceledOnTouchOutside(mCancelOutside);
        // mLayoutRes must be set before show(), because its default of 0 is not a valid layout.
        View view = inflater.inflate(mLayoutRes, container, false);
        if (mViewListener != null) {
            // Gives the caller the inflated view so it can find and wire its controls before the
            // view is attached.
            mViewListener.bindView(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        // Window attributes are changed here, after super.onStart(), because the dialog and its
        // window exist by then.
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The default of 0.2 gives light shading behind the dialog; 0 means no dimming and 1 means
        // full dimming.
        params.dimAmount = mDimAmount;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        mViewListener = listener;
        return this;
    }

    public BottomDialog setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public BottomDialog setCancelOutside(boolean cancelOutside) {
        mCancelOutside = cancelOutside;
        return this;
    }

    public BottomDialog setTag(String tag) {
        mTag = tag;
        return this;
    }

    public BottomDialog show() {
        // The fragment tag is mTag, which stays "BottomDialog" unless setTag was called.
        show(mFragmentManager, mTag);
        return this;
    }

    public interface ViewListener {
        void bindView(View v);
    }
}
