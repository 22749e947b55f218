/*
 * Chat row for a route message. It inflates a received or sent layout based on the message
 * direction and finds one image and three text views. It then fills them from string attributes of
 * the message and picks an icon by goods type. onFindViewById must run before onSetUpView, which
 * reads the views it stores.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

public class EaseChatRowRoute extends EaseChatRowText{

    //起点
    protected TextView mStart;

    protected TextView mEnd;

    //总里程
    protected TextView mVia;

    //货物类型图标
    protected ImageView vcardFileView;

    public EaseChatRowRoute(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_push
                : R.layout.ease_row_send_push, this);
    }

    @Override
    protected void onFindViewById() {
        vcardFileView = (ImageView) findViewById(R.id.route_image);
        mStart = (TextView) findViewById(R.id.tv_start);
        mEnd = (TextView) findViewById(R.id.tv_end);
        mVia = (TextView) findViewById(R.id.tv_distance);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSetUpView() {
        mStart.setText(message.getStringAttribute("start_address", ""));
        // The end field shows the stops_date attribute, with an empty string when it is missing.
        mEnd.setText(message.getStringAttribute("stops_date", ""));
        mVia.setText(message.getStringAttribute("total_mileage", "0"));
        // A missing goods_type defaults to "0", the box icon. Values other than "0" to "2" leave
        // whatever image the view already holds.
        switch (message.getStringAttribute("goods_type", "0")) {
            case "0":
                vcardFileView.setImageResource(R.drawable.em_row_box);
                break;
            case "1":
                vcardFileView.setImageResource(R.drawable.em_row_package);
                break;
            case "2":
                vcardFileView.setImageResource(R.drawable.em_row_max);
                break;
        }
        handleTextMessage();
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list through the adapter, not just this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {

    }

}
