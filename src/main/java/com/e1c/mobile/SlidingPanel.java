package com.e1c.mobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

/** The floating toolbar of a text selection. */
public final class SlidingPanel {
	public ImageButton overflowButton;
	public View mainView;
	public View overflowView;
	public ViewGroup contentView;
	public ViewGroup content;

	public void updatePosition() {
	}

	public void updateState() {
	}
}
