/*
 * Stand-in for EaseUI's EaseChatRowText (a chat list row): a LinearLayout for one message that, when
 * made, inflates its view, finds its children and sets them up from the message through the
 * row's own methods; a tap calls onBubbleClick.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRowText extends LinearLayout {

	protected final LayoutInflater inflater;
	protected final EMMessage message;
	protected final int position;
	protected final BaseAdapter adapter;

	public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this.message = message;
		this.position = position;
		this.adapter = adapter;
		onInflateView();
		onFindViewById();
		onSetUpView();
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBubbleClick();
			}
		});
	}

	protected abstract void onInflateView();

	protected abstract void onFindViewById();

	public abstract void onSetUpView();

	/** Called when the message changes; its row redraws. */
	protected abstract void onUpdateView();

	protected abstract void onBubbleClick();

	/** A text row's send state: the stand-in's messages are sent at once, so a row has none to show. */
	protected void handleTextMessage() {
	}
}
