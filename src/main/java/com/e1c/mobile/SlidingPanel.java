/*
 * Builds and drives a floating toolbar of menu items in a PopupWindow. layoutMenuItems must run
 * first: it fills the row and the overflow adapter and fixes collapsedState, expandedState and the
 * popup's size, all of which place and updatePosition read. show, updateCoordinates, hide and
 * dismiss then move the popup. place picks its window position, and prepare stacks the parts and
 * sets their positions through updatePosition and updateState. The hidden and dismissed flags
 * guard every entry point, and region follows the content's resting bounds for the touch
 * interceptor.
 */
package com.e1c.mobile;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import R.PanelState;

/**
 * The floating toolbar of a text selection: a popup window with the content container, and in it
 * the main row of items, the overflow list and the button that opens and closes the list.
 */
public final class SlidingPanel {
	public final App activity;
	/** The view of the window the popup shows over. */
	public final View parent;
	/**
	 * The window is sized in layoutMenuItems to the larger of both states plus a margin on each
	 * side. Opening or closing the overflow therefore moves and resizes contentView inside the
	 * window, never the window itself.
	 */
	public final PopupWindow popup;
	public final ViewGroup contentView;
	public final LinearLayout mainView;
	public final OverflowPanel overflowView;
	public final ImageButton overflowButton;
	public final OverflowMenuAdapter adapter;
	public final MenuItemViewFactory viewFactory;
	public MenuItem.OnMenuItemClickListener menuItemClickListener = new NoOpMenuItemClickListener();
	/** The content's size with the overflow closed (the row and the button) and open; null without overflow. */
	public PanelState collapsedState, expandedState;
	public boolean overflowShown;
	/** The overflow opens upwards: the row keeps to the popup's bottom. */
	public boolean anchoredBottom;
	public final Drawable collapseIcon, expandIcon;
	public final AnimationSet collapseAnimation = new AnimationSet(false), expandAnimation = new AnimationSet(false);
	public final Interpolator moveInterpolator = new PathInterpolator(0.4f, 0, 0.2f, 1), resizeInterpolator = new SmoothStopInterpolator(),
			fadeInInterpolator = new PathInterpolator(0.4f, 0, 1, 1), fadeOutInterpolator = new PathInterpolator(0, 0, 0.2f, 1);
	/** The part of the popup that takes touches (the content); others pass to the activity. */
	public final Region region = new Region();
	private final AnimatorSet dismissAnimation, hideAnimation;
	/**
	 * 48 dp and 8 dp in pixels. lineHeight is also the height of each row and the side of the
	 * square overflow button.
	 */
	private final int lineHeight, margin;
	/**
	 * Both are scratch objects reused on every layout and placement, to avoid allocating each
	 * time.
	 */
	private final Rect viewPort = new Rect();
	private final int[] coords = new int[2];
	private int x, y;
	/**
	 * dismissed starts true, so nothing shows before show. hide needs dismissed to be false, and
	 * dismiss clears hidden, so the two flags are never true together.
	 */
	private boolean hidden, dismissed = true;

	/** The overflow list. */
	public static final class OverflowPanel extends ListView {
		public OverflowPanel(Context context) {
			super(context);
		}
	}

	public SlidingPanel(App activity, View parent) {
		this.activity = activity;
		this.parent = parent;
		float density = activity.getResources().getDisplayMetrics().density;
		// With density 2 this gives lineHeight 96 and margin 16.
		lineHeight = (int) (48 * density);
		margin = (int) (8 * density);
		viewFactory = new MenuItemViewFactory(activity);
		contentView = new FrameLayout(activity);
		// Reads the theme's floating background colour, falling back to white. The TypedArray is
		// recycled at once because only this one value is needed.
		TypedArray colors = activity.obtainStyledAttributes(new int[] {android.R.attr.colorBackgroundFloating});
		contentView.setBackgroundColor(colors.getColor(0, Color.WHITE));
		colors.recycle();
		// The elevation is half the margin, for example 8 px when the margin is 16.
		contentView.setElevation(margin / 2f);
		mainView = new LinearLayout(activity);
		overflowView = new OverflowPanel(activity);
		adapter = new OverflowMenuAdapter(this, activity);
		overflowView.setAdapter(adapter);
		overflowView.setOnItemClickListener(new OverflowItemClickListener(this, overflowView));
		overflowButton = new ImageButton(activity);
		overflowButton.setBackground(null);
		overflowButton.setOnClickListener(new PanelToggleListener(this, overflowButton));
		collapseIcon = activity.getDrawable(R.drawable.toolbar_collapse);
		expandIcon = activity.getDrawable(R.drawable.toolbar_expand);
		PanelAnimationListener overflowListener = new PanelAnimationListener(this);
		collapseAnimation.setAnimationListener(overflowListener);
		expandAnimation.setAnimationListener(overflowListener);
		// The holder wraps contentView so that contentView can be positioned freely inside the
		// popup with setX and setY.
		FrameLayout holder = new FrameLayout(activity);
		holder.addView(contentView);
		popup = new PopupWindow(holder);
		// With clipping off, the window may extend past the screen edges. Animation style 0 turns
		// off the window's own animation, so the only fades seen are the alpha animators on
		// contentView.
		popup.setClippingEnabled(false);
		popup.setAnimationStyle(0);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setTouchInterceptor(new OutsideTouchListener(region));
		// Both fades last 100 ms. Dismiss starts after 150 ms and hide starts at once, and each
		// tells its listener which of the two it was.
		dismissAnimation = fadeOut(150, new DismissAnimationListener(this, 0));
		hideAnimation = fadeOut(0, new DismissAnimationListener(this, 1));
	}

	private AnimatorSet fadeOut(long delay, Animator.AnimatorListener listener) {
		AnimatorSet set = new AnimatorSet();
		set.play(ObjectAnimator.ofFloat(contentView, View.ALPHA, 1, 0).setDuration(100));
		set.setStartDelay(delay);
		set.addListener(listener);
		return set;
	}

	public boolean isShowing() {
		return !dismissed && !hidden;
	}

	public boolean isRtl() {
		return activity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
	}

	/** The content keeps its left edge as it resizes: so it does in RTL, where the button is on the left. */
	public boolean isAnchoredLeft() {
		return isRtl();
	}

	public long animationDuration() {
		// The 250 ms are scaled by the system animator setting. For example, a scale of 0.5 gives
		// 125 ms, and 0 gives 0.
		return (long) (250 * ValueAnimator.getDurationScale());
	}

	/**
	 * The items that fit go into the main row, the others into the overflow list; the row then keeps
	 * room for the button at its end.
	 */
	public void layoutMenuItems(List<MenuItem> items) {
		// Layout starts from scratch: the overflow is closed, and the row, the list and the
		// content are all emptied.
		cancelOverflowAnimations();
		overflowShown = false;
		mainView.removeAllViews();
		adapter.clear();
		contentView.removeAllViews();
		parent.getWindowVisibleDisplayFrame(viewPort);
		// The row can be at most eight line heights wide, or the visible width less both margins
		// if that is smaller. For example, min(768, 1080 − 32) = 768.
		int width = Math.min(lineHeight * 8, viewPort.width() - 2 * margin), left = width, i = 0;
		for (; i < items.size(); i++) {
			MenuItem item = items.get(i);
			View view = MenuItemUtils.isIconOnly(item) ? viewFactory.getIconView(item, lineHeight, null) : viewFactory.getTitleView(item, 0, null);
			// measure(0, 0) uses UNSPECIFIED in both directions, so this is the view's natural
			// size.
			view.measure(0, 0);
			int itemWidth = Math.min(view.getMeasuredWidth(), width);
			// Every item except the last must leave lineHeight free for the overflow button. With
			// left = 768 and three 300 px items: 300 ≤ 672 leaves 468, 300 ≤ 372 leaves 168, and
			// then the last item, 300 > 168, breaks out.
			if (itemWidth > left - (i < items.size() - 1 ? lineHeight : 0))
				break;
			view.setOnClickListener(v -> menuItemClickListener.onMenuItemClick(item));
			mainView.addView(view, itemWidth, lineHeight);
			left -= itemWidth;
		}
		// Everything from the first item that did not fit goes to the list, including any later
		// items that are shorter.
		adapter.addAll(items.subList(i, items.size()));
		// The end padding keeps room for the button only when the list has items.
		mainView.setPaddingRelative(0, 0, adapter.isEmpty() ? 0 : lineHeight, 0);
		mainView.measure(0, 0);
		collapsedState = new PanelState(mainView.getMeasuredWidth(), lineHeight);
		expandedState = null;
		if (!adapter.isEmpty()) {
			// The list is at least one line height wide and shows at most four rows.
			int listWidth = lineHeight, rows = Math.min(4, adapter.getCount());
			for (MenuItem item : items.subList(i, items.size())) {
				// Measured in the factory's own views
				View view = MenuItemUtils.isIconOnly(item) ? viewFactory.getIconView(item, 0, viewFactory.defaultIconView)
						: viewFactory.getTitleView(item, 0, viewFactory.defaultTitleView);
				view.measure(0, 0);
				listWidth = Math.max(listWidth, view.getMeasuredWidth());
			}
			// A list that scrolls shows half of its next row
			expandedState = new PanelState(listWidth, (rows + 1) * lineHeight + (rows < adapter.getCount() ? lineHeight / 2 : 0));
			// The list's height is the expanded height less the button row. With lineHeight 96 and
			// six items, rows = 4, so the expanded height is 5 × 96 + 48 = 528 and the list is
			// 432, four and a half rows.
			setSize(overflowView, listWidth, expandedState.height - lineHeight);
		}
		// The window fits both states, each dimension taken separately, plus a margin on every
		// side.
		popup.setWidth(Math.max(collapsedState.width, expandedState == null ? 0 : expandedState.width) + 2 * margin);
		popup.setHeight(Math.max(collapsedState.height, expandedState == null ? 0 : expandedState.height) + 2 * margin);
	}

	/** Shows the toolbar over rect, the content on screen. */
	public void show(Rect rect) {
		if (isShowing())
			return;
		hidden = dismissed = false;
		// The pending fades are cancelled so that a fade started by hide or dismiss cannot keep
		// running over the new show.
		dismissAnimation.cancel();
		hideAnimation.cancel();
		cancelOverflowAnimations();
		place(rect);
		prepare();
		// x and y come from place and are window coordinates.
		popup.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
		ObjectAnimator.ofFloat(contentView, View.ALPHA, 0, 1).setDuration(150).start();
	}

	/** Moves the showing toolbar over rect. */
	public void updateCoordinates(Rect rect) {
		// Nothing happens unless the panel is logically shown and the popup window is actually
		// open.
		if (!isShowing() || !popup.isShowing())
			return;
		cancelOverflowAnimations();
		place(rect);
		prepare();
		// The popup moves to the new place and keeps the size set in layoutMenuItems.
		popup.update(x, y, popup.getWidth(), popup.getHeight());
	}

	/** Fades the toolbar out and closes it; it shows again through show. */
	public void hide() {
		if (!isShowing())
			return;
		hidden = true;
		hideAnimation.start();
		// With the region empty, touches pass through at once, even while the fade runs.
		region.setEmpty();
	}

	/** Fades the toolbar out, closes it and empties it. */
	public void dismiss() {
		// Guarded on dismissed alone, so a hidden toolbar can still be dismissed.
		if (dismissed)
			return;
		hidden = false;
		dismissed = true;
		hideAnimation.cancel();
		dismissAnimation.start();
		region.setEmpty();
	}

	private void cancelOverflowAnimations() {
		// clearAnimation stops the view animations (the AnimationSets), while animate().cancel
		// stops the property animators on the row and the list.
		contentView.clearAnimation();
		mainView.animate().cancel();
		overflowView.animate().cancel();
	}

	/**
	 * The popup's place, in the window: over the content where the row fits there, else under it,
	 * else at the top. The overflow opens upwards where it fits above the content.
	 */
	private void place(Rect rect) {
		parent.getWindowVisibleDisplayFrame(viewPort);
		// row is the collapsed popup's height: one line plus both margins.
		int height = popup.getHeight(), row = lineHeight + 2 * margin;
		// The popup is centred on rect, then pulled in from the right edge. Going past the left
		// edge is stopped later by the clamp to 0.
		int left = Math.min(rect.centerX() - popup.getWidth() / 2, viewPort.right - popup.getWidth());
		int above = rect.top - viewPort.top;
		// The overflow can open upwards only when the whole window fits above rect.
		anchoredBottom = expandedState != null && above >= height;
		// The cases are tried in order: the whole popup above rect, then just the row above it,
		// then the whole popup below it, then the row above it but no higher than the visible top.
		// With row 128, height 560, rect.top 300 and viewPort.top 0, the second case gives top =
		// 172.
		int top = anchoredBottom ? rect.top - height : above >= row ? rect.top - row
				: viewPort.bottom - rect.bottom >= height ? rect.bottom : Math.max(viewPort.top, rect.top - row);
		View root = parent.getRootView();
		// Screen coordinates are turned into window coordinates. For example, with the root at
		// screen (0, 50) and window (0, 0), top 400 becomes 350.
		root.getLocationOnScreen(coords);
		left -= coords[0];
		top -= coords[1];
		root.getLocationInWindow(coords);
		x = Math.max(0, left + coords[0]);
		y = Math.max(0, top + coords[1]);
	}

	/** Puts the parts into the content, in the order they stack. */
	private void prepare() {
		// Views are added in drawing order: the list at the bottom, then the row, then the button
		// on top.
		contentView.removeAllViews();
		if (expandedState != null)
			contentView.addView(overflowView);
		contentView.addView(mainView);
		if (expandedState != null)
			contentView.addView(overflowButton, lineHeight, lineHeight);
		// updatePosition must come first, because updateState reads the X and Y it sets.
		updatePosition();
		updateState();
		if (isRtl()) {
			// In RTL the first layout places the parts wrongly: hidden until placed again after it
			contentView.setAlpha(0);
			contentView.post(new TaskRunnable(6, this));
		}
	}

	/** Sizes and places the content and its parts as they rest, the overflow open or closed. */
	public void updatePosition() {

		// Every value below depends on open, on RTL and on anchoredBottom, and is set again each
		// time.
		boolean open = overflowShown, rtl = isRtl();
		PanelState state = open ? expandedState : collapsedState;
		overflowButton.setEnabled(true);
		setSize(contentView, state.width, state.height);
		mainView.setAlpha(open ? 0 : 1);
		// An invisible row keeps its size but is neither drawn nor touched.
		mainView.setVisibility(open ? View.INVISIBLE : View.VISIBLE);
		mainView.setX(0);
		// Without overflow, prepare adds only the row, so only the content and the row need
		// placing.
		if (expandedState == null) {
			contentView.setX(margin);
			contentView.setY(margin);
			mainView.setY(0);
			return;
		}
		overflowView.setAlpha(open ? 1 : 0);
		overflowView.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
		overflowButton.setImageDrawable(open ? expandIcon : collapseIcon);
		overflowButton.setContentDescription(activity.getString(open ? R.string.toolbar_close_overflow : R.string.toolbar_open_overflow));
		// In LTR the content is aligned to the popup's right edge, so it keeps the button's side
		// while it resizes. In RTL it is aligned to the left.
		contentView.setX(rtl ? margin : popup.getWidth() - state.width - margin);
		// When anchored to the bottom and closed, the collapsed content sits at the expanded
		// content's bottom. For example, 16 + 528 − 96 = 448.
		contentView.setY(anchoredBottom && !open ? margin + expandedState.height - state.height : margin);
		mainView.setY(anchoredBottom && open ? state.height - collapsedState.height : 0);
		// The button sits at the content's right end when closed in LTR or open in RTL, and at its
		// left end otherwise.
		overflowButton.setX(rtl == open ? state.width - lineHeight : 0);
		overflowButton.setY(anchoredBottom && open ? state.height - lineHeight : 0);
		// In LTR while closed, the list is aligned to the content's right edge, which can give a
		// negative X when the list is wider.
		overflowView.setX(rtl || open ? 0 : state.width - expandedState.width);
		// Opening downwards, the list sits below the button row. Opening upwards, it is at 0 when
		// open, or above the collapsed content when closed.
		overflowView.setY(!anchoredBottom ? lineHeight : open ? 0 : state.height - expandedState.height);
	}

	/** The content, as it rests, takes the popup's touches. */
	public void updateState() {
		PanelState state = overflowShown ? expandedState : collapsedState;
		// Uses the content's current X and Y, so it matches only after updatePosition has set
		// them.
		int left = (int) contentView.getX(), top = (int) contentView.getY();
		region.set(left, top, left + state.width, top + state.height);
	}

	public static void setSize(View view, int width, int height) {
		// Layout params are created when the view has none, for example before it has been added
		// to a parent.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null)
			params = new ViewGroup.LayoutParams(width, height);
		params.width = width;
		params.height = height;
		view.setLayoutParams(params);
	}

	/** While the overflow opening upwards resizes, its parts keep to the content's bottom. */
	public static void updateLayout(SlidingPanel panel) {
		// expandedState must be set. Using the content's height mid-resize, for example 300 of
		// 528, keeps the row at 204, the button at 204 and the list at −228.
		int height = panel.contentView.getHeight();
		panel.mainView.setY(height - panel.collapsedState.height);
		panel.overflowButton.setY(height - panel.lineHeight);
		panel.overflowView.setY(height - panel.expandedState.height);
	}
}
