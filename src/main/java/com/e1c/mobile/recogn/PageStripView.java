/*
 * A RecyclerView whose only constructor, the one taking context and attributes, installs a linear
 * layout manager itself.
 */
package com.e1c.mobile.recogn;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The pages listed top to bottom, to put them in order. */
public final class PageStripView extends RecyclerView {
    public PageStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(1));
    }
}
