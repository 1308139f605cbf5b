/*
 * Builds an App whose EditText has a custom selection callback: the callback adds the given titles
 * to the menu and logs clicks and destruction into seen. Selecting text through accessibility then
 * starts the action mode of App, and that mode shows the floating toolbar. The tests reach into
 * the toolbar's SlidingPanel, meaning its main row, overflow list, overflow button, expand and
 * collapse animations, popup window and touch region. They check the layout, animation frames,
 * click routing, tracking of the text and closing. Showing, animating and hiding all happen later
 * than the call that triggers them, so the main looper is idled for explicit times.
 */
package com.e1c.mobile;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/** The floating toolbar that a text selection in a view of App shows. */
@RunWith(RobolectricTestRunner.class)
public class FloatingToolbarTest {
	/**
	 * Six titles too long for one row: the tests expect three of them to stay after Cut, Copy and
	 * Select all in the main row, and the overflow list to hold three items starting with item
	 * four.
	 */
	private static final String[] MANY = {"Long item number one", "Long item number two", "Long item number three", "Long item number four", "Long item number five", "Long item number six"};
	private final List<String> seen = new ArrayList<>();
	private EditText text;

	/** Selects "floating" in a text field of App, the app adding items to the selection's menu (an empty title: an icon). */
	private ViewLayoutState select(String... titles) {
		App app = Robolectric.buildActivity(App.class).setup().get();
		text = new EditText(app);
		text.setText("Hello floating toolbar");
		text.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				for (String title : titles)
					menu.add(0, 0, 100, title).setIcon(title.isEmpty() ? new ColorDrawable(Color.GREEN) : null);
				return true;
			}

			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return true;
			}

			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				// ArrayList.add always returns true, so every click is reported as handled.
				return seen.add("clicked " + item.getTitle());
			}

			public void onDestroyActionMode(ActionMode mode) {
				seen.add("destroyed");
			}
		});
		app.setContentView(text);
		// idle(0) lets the layout pass run, so the field has a text layout before it gets focus
		// and a selection.
		idle(0);
		text.requestFocus();
		Bundle selection = new Bundle();
		selection.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_START_INT, 6);
		selection.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_END_INT, 14);
		// The selection is set the way an accessibility service would set it, and that starts the
		// custom action mode.
		text.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SET_SELECTION, selection);
		// One second covers the delayed showing of the toolbar.
		idle(1000);
		// App keeps the running mode in actionMode; the cast gives the tests access to
		// toolbar.popup.
		return (ViewLayoutState) app.actionMode;
	}

	private static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	private static List<String> titles(ViewGroup row) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < row.getChildCount(); i++)
			titles.add(row.getChildAt(i) instanceof TextView title ? title.getText().toString() : "icon");
		return titles;
	}

	private static WindowManager.LayoutParams window(SlidingPanel panel) {
		// The layout params of the popup's root view are WindowManager params, whose x and y give
		// the window's position.
		return (WindowManager.LayoutParams) panel.popup.getContentView().getRootView().getLayoutParams();
	}

	@Test
	public void aSelectionShowsItsItemsOverItIconOnlyItemsAsIcons() {
		SlidingPanel panel = select("").toolbar.popup;
		assertTrue(panel.popup.isShowing());
		assertEquals(List.of("Cut", "Copy", "Select all", "icon"), titles(panel.mainView));
		assertEquals(Color.GREEN, ((ColorDrawable) ((ImageView) panel.mainView.getChildAt(3)).getDrawable()).getColor());
		// With one extra item everything fits, so the overflow button is not a child of the
		// content view.
		assertEquals(-1, panel.contentView.indexOfChild(panel.overflowButton));
		int[] selection = new int[2];
		text.getLocationOnScreen(selection);
		// This adds the field's y on screen, the top of its first line and its top padding, giving
		// the top of the selected text; the toolbar's bottom must be at or above that point.
		selection[1] += text.getLayout().getLineTop(0) + text.getTotalPaddingTop();
		assertTrue(window(panel).y + panel.popup.getHeight() <= selection[1]);
	}

	@Test
	public void theOverflowButtonOpensAndClosesTheListWithItsAnimations() {
		SlidingPanel panel = select(MANY).toolbar.popup;
		assertEquals(3, panel.adapter.getCount());
		assertEquals("Long item number four", ((MenuItem) panel.adapter.getItem(0)).getTitle());
		// Here the expanded list is narrower than the collapsed row, so the frame taken at 100 ms
		// must have a width strictly between the two.
		int collapsed = panel.contentView.getLayoutParams().width, expanded = panel.expandedState.width;
		panel.overflowButton.performClick();
		// A click starts the expand animation on the content view, and the button stays disabled
		// until the animation has ended.
		assertSame(panel.expandAnimation, panel.contentView.getAnimation());
		// Its frames at 0, 100 and 1000 ms
		Transformation frame = new Transformation();
		// Frames are stepped by hand on the animation clock instead of waiting for real time.
		long start = AnimationUtils.currentAnimationTimeMillis();
		panel.expandAnimation.getTransformation(start, frame);
		panel.expandAnimation.getTransformation(start + 100, frame);
		int width = panel.contentView.getLayoutParams().width;
		assertTrue(width < collapsed && width > expanded);
		assertFalse(panel.overflowButton.isEnabled());
		panel.expandAnimation.getTransformation(start + 1000, frame);
		// idle(0) runs whatever the end of the animation left on the looper, and only then is the
		// final state reached: expanded width, overflow visible, main row invisible and expandIcon
		// shown.
		idle(0);
		assertEquals(expanded, panel.contentView.getLayoutParams().width);
		assertEquals(View.VISIBLE, panel.overflowView.getVisibility());
		assertEquals(View.INVISIBLE, panel.mainView.getVisibility());
		assertSame(panel.expandIcon, panel.overflowButton.getDrawable());
		assertTrue(panel.overflowButton.isEnabled());

		panel.overflowButton.performClick();
		assertSame(panel.collapseAnimation, panel.contentView.getAnimation());
		// This time the collapse is left to the looper for a full second, which is enough for it
		// to finish.
		idle(1000);
		assertEquals(collapsed, panel.contentView.getLayoutParams().width);
		assertEquals(View.VISIBLE, panel.mainView.getVisibility());
		assertEquals(View.INVISIBLE, panel.overflowView.getVisibility());
	}

	@Test
	public void clicksOnItemsReachTheModeAndTouchesBesideTheToolbarReachTheActivity() {
		SlidingPanel panel = select(MANY).toolbar.popup;
		// Child 3 is the first app item after the three system items; position 1 in the overflow
		// list is item five.
		panel.mainView.getChildAt(3).performClick();
		panel.overflowView.performItemClick(null, 1, 0);
		assertEquals(List.of("clicked Long item number one", "clicked Long item number five"), seen);

		text.setOnTouchListener((view, event) -> seen.add("touched at " + (int) event.getX()));
		View popup = panel.popup.getContentView().getRootView();
		long now = SystemClock.uptimeMillis();
		// A touch at the centre of the panel's region is taken by the toolbar, so nothing is added
		// to seen.
		popup.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, panel.region.getBounds().centerX(), panel.region.getBounds().centerY(), 0));
		assertEquals(2, seen.size());
		// A touch at x = 2, outside the region, goes to the activity with the popup's window
		// offset added: if window x were 30, the field would see 32.
		popup.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, panel.region.getBounds().centerY(), 0));
		assertEquals("touched at " + (2 + window(panel).x), seen.get(2));
	}

	@Test
	public void theToolbarFollowsTheTextAndClosesWithTheMode() {
		ViewLayoutState mode = select("");
		SlidingPanel panel = mode.toolbar.popup;
		int y = window(panel).y;
		// Moving the field down by 40 moves the popup down by the same 40 within 100 ms.
		text.setTranslationY(40);
		idle(100);
		assertEquals(y + 40, window(panel).y);

		// finish calls onDestroyActionMode at once and clears App.sActivity.actionMode, but the
		// popup stays visible until the looper has run for a second.
		mode.finish();
		assertEquals(List.of("destroyed"), seen);
		assertNull(App.sActivity.actionMode);
		assertTrue(panel.popup.isShowing());
		idle(1000);
		assertFalse(panel.popup.isShowing());
	}
}
