/*
 * Stand-in for the ad SDK's banner view. The ad service is not part of this project and cannot be
 * had here, so this view only inflates from a layout and keeps the refresh interval that the app
 * sets; it requests and shows no ad.
 */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private int requestInterval;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The refresh of the ads, in seconds. */
	public void setRequestInterval(int seconds) {
		requestInterval = seconds;
	}
}
