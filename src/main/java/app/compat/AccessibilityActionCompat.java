/*
 * Wraps platform accessibility actions so each one carries an action id, an optional command and
 * an optional argument marker class, and builds one instance per standard action when the class
 * loads. For the older action ids, an instance is built from the id alone. For newer actions, the
 * static block first checks Build.VERSION.SDK_INT and hands over the platform's predefined
 * AccessibilityAction only when the device is new enough, otherwise null. The main constructor
 * turns a null platform action into a new AccessibilityAction made from the id and label, so every
 * instance wraps one. Equality, hashing and getActionId all go through that wrapped action.
 */
package app.compat;

import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

public final class AccessibilityActionCompat {
    /**
     * Of the instances the static block builds, these eight are kept in fields, and each is
     * assigned exactly once there, as the final modifier requires.
     */
    public static final AccessibilityActionCompat ACTION_CLICK;
    public static final AccessibilityActionCompat ACTION_SCROLL_FORWARD;
    public static final AccessibilityActionCompat ACTION_SCROLL_BACKWARD;
    public static final AccessibilityActionCompat ACTION_SCROLL_UP;
    public static final AccessibilityActionCompat ACTION_SCROLL_DOWN;
    public static final AccessibilityActionCompat ACTION_EXPAND;
    public static final AccessibilityActionCompat ACTION_COLLAPSE;
    public static final AccessibilityActionCompat ACTION_DISMISS;

    /**
     * Declared as Object but expected to hold an AccessibilityAction: getActionId and toString
     * cast it without a check, so anything else passed through the five-argument constructor makes
     * those calls throw ClassCastException.
     */
    public final Object platformAction;

    /**
     * The id as passed in; toString looks its name up from this field, while getActionId reads the
     * id from the wrapped action instead.
     */
    public final int actionId;

    /**
     * Stored as given and may be null; every instance the static block builds passes null here.
     */
    public final ViewCommand command;

    /**
     * The ActionArguments marker subclass naming the argument type the action reads, or null for
     * actions that take no arguments.
     */
    public final Class viewType;

    static {
        // Each single-argument call wraps a new AccessibilityAction built from this id with a null
        // label.
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_FOCUS);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLEAR_FOCUS);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SELECT);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLEAR_SELECTION);
        ACTION_CLICK = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_LONG_CLICK);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS);
        // The class marks the argument type the action reads.
        new AccessibilityActionCompat(MovementArgsAction.class, AccessibilityNodeInfo.ACTION_NEXT_AT_MOVEMENT_GRANULARITY);
        new AccessibilityActionCompat(MovementArgsAction.class, AccessibilityNodeInfo.ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY);
        new AccessibilityActionCompat(SelectionArgsAction.class, AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT);
        new AccessibilityActionCompat(SelectionArgsAction.class, AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT);
        ACTION_SCROLL_FORWARD = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        ACTION_SCROLL_BACKWARD = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_COPY);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_PASTE);
        new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CUT);
        // Set-selection reads its range arguments as RangeArgsAction.
        new AccessibilityActionCompat(RangeArgsAction.class, AccessibilityNodeInfo.ACTION_SET_SELECTION);
        ACTION_EXPAND = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_EXPAND);
        ACTION_COLLAPSE = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_COLLAPSE);
        ACTION_DISMISS = new AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_DISMISS);
        // Set-text reads its arguments as ExtraArgsAction.
        new AccessibilityActionCompat(ExtraArgsAction.class, AccessibilityNodeInfo.ACTION_SET_TEXT);
        // scrollInDirectionAction stays null below API 34. platformAction is reused for each
        // platform constant in turn.
        AccessibilityAction scrollInDirectionAction = null;
        AccessibilityAction platformAction;
        // Below API 23 this leaves platformAction null, so the constructor builds a fresh
        // AccessibilityAction from android.R.id.accessibilityActionShowOnScreen; from 23 up, the
        // platform's own instance is wrapped.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            platformAction = android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN;
        } else {
            platformAction = null;
        }

        // Argument order is platform action, id, label, command, marker class; the two null slots
        // mean no label and no command.
        new AccessibilityActionCompat(
                platformAction,
                android.R.id.accessibilityActionShowOnScreen,
                null,
                null,
                null
        );

        // The same variable is reassigned before each call, so every block must set it on both
        // branches; an assignment on only one branch would carry the previous action into the next
        // instance.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            platformAction = android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION;
        } else {
            platformAction = null;
        }

        // Scroll-to-position reads its arguments as ScrollToArgsAction, making it the first of
        // these version-checked blocks to pass a marker class.
        new AccessibilityActionCompat(
                platformAction,
                android.R.id.accessibilityActionScrollToPosition,
                null,
                null,
                ScrollToArgsAction.class
        );

        // ACTION_SCROLL_UP and ACTION_SCROLL_DOWN are built this way too, so on API 22 they wrap
        // newly made actions with the directional ids and no label.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            platformAction = android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP;
        } else {
            platformAction = null;
        }

        ACTION_SCROLL_UP = new AccessibilityActionCompat(
                platformAction,
                android.R.id.accessibilityActionScrollUp,
                null,
                null,
                null
        );

        if (android.os.Build.VERSION.SDK_INT >= 23) {
            platformAction = android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT;
        } else {
            platformAction = null;
        }

        new AccessibilityActionCompat(
                platformAction,
                android.R.id.accessibilityActionScrollLeft,
                null,
                null,
                null
        );

        if (android.os.Build.VERSION.SDK_INT >= 23) {
            platformAction = android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN;
        } else {
            platformAction = null;
        }

        ACTION_SCROLL_DOWN = new AccessibilityActionCompat(
                platformAction,
                android.R.id.accessibilityActionScrollDown,
                null,
                null,
                null
        );

        if (android.os.Build.VERSION.SDK_INT >= 23) {
            platformAction = android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT;
        } else {
            platformAction = null;
        }

        new AccessibilityActionCompat(
                platformAction,
                android.R.id.accessibilityActionScrollRight,
                null,
                null,
                null
        );

        // The page actions need API 29; on API 28, for example, all four page instances wrap newly
        // built actions instead of the platform constants.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            platformAction = android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP;
        } else {
            platformAction = null;
        }

        new AccessibilityActionCompat(
                platformAction,
                android.R.id.accessibilityActionPageUp,
                null,
                null,
                null
        );

        if (android.os.Build.VERSION.SDK_INT >= 29) {
            platformAction = android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN;
        } else {
            platformAction = null;
        }

        new AccessibilityActionCompat(
                platformAction,
                android.R.id.accessibilityActionPageDown,
                null,
                null,
                null
        );

        if (android.os.Build.VERSION.SDK_INT >= 29) {
            platformAction = android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT;
        } else {
            platformAction = null;
        }

        new AccessibilityActionCompat(
                platformAction,
                android.R.id.accessibilityActionPageLeft,
                null,
                null,
                null
        );

        if (android.os.Build.VERSION.SDK_INT >= 29) {
            platformAction = android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT;
        } else {
            platformAction = null;
        }

        new AccessibilityActionCompat(
                platformAction,
                android.R.id.accessibilityActionPageRight,
                null,
                null,
                null
        );

        // Context-click needs API 23, like the scroll blocks above it.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            platformAction = android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK;
        } else {
            platformAction = null;
        }

        new AccessibilityActionCompat(
                platformAction,
                android.R.id.accessibilityActionContextClick,
                null,
                null,
                null
        );

        // Set-progress needs API 24 and reads ProgressArgsAction arguments.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            platformAction = android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS;
        } else {
            platformAction = null;
        }

        new AccessibilityActionCompat(
                platformAction,
                android.R.id.accessibilityActionSetProgress,
                null,
                null,
                ProgressArgsAction.class
        );

        // Move-window needs API 26 and reads MoveWindowArgsAction arguments.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            platformAction = android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW;
        } else {
            platformAction = null;
        }

        new AccessibilityActionCompat(
                platformAction,
                android.R.id.accessibilityActionMoveWindow,
                null,
                null,
                MoveWindowArgsAction.class
        );

        // The tooltip actions need API 28.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            platformAction = android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP;
        } else {
            platformAction = null;
        }

        new AccessibilityActionCompat(
                platformAction,
                android.R.id.accessibilityActionShowTooltip,
                null,
                null,
                null
        );

        if (android.os.Build.VERSION.SDK_INT >= 28) {
            platformAction = android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP;
        } else {
            platformAction = null;
        }

        new AccessibilityActionCompat(
                platformAction,
                android.R.id.accessibilityActionHideTooltip,
                null,
                null,
                null
        );

        // Press-and-hold and IME-enter need API 30.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            platformAction = android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD;
        } else {
            platformAction = null;
        }

        new AccessibilityActionCompat(
                platformAction,
                android.R.id.accessibilityActionPressAndHold,
                null,
                null,
                null
        );

        if (android.os.Build.VERSION.SDK_INT >= 30) {
            platformAction = android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER;
        } else {
            platformAction = null;
        }

        new AccessibilityActionCompat(
                platformAction,
                android.R.id.accessibilityActionImeEnter,
                null,
                null,
                null
        );

        // The three drag actions need API 32.
        if (android.os.Build.VERSION.SDK_INT >= 32) {
            platformAction = android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START;
        } else {
            platformAction = null;
        }

        new AccessibilityActionCompat(
                platformAction,
                android.R.id.accessibilityActionDragStart,
                null,
                null,
                null
        );

        if (android.os.Build.VERSION.SDK_INT >= 32) {
            platformAction = android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP;
        } else {
            platformAction = null;
        }

        new AccessibilityActionCompat(
                platformAction,
                android.R.id.accessibilityActionDragDrop,
                null,
                null,
                null
        );

        if (android.os.Build.VERSION.SDK_INT >= 32) {
            platformAction = android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL;
        } else {
            platformAction = null;
        }

        new AccessibilityActionCompat(
                platformAction,
                android.R.id.accessibilityActionDragCancel,
                null,
                null,
                null
        );

        // Text-suggestions needs API 33.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
           platformAction = android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS;
        } else {
            platformAction = null;
        }

        new AccessibilityActionCompat(
                platformAction,
                android.R.id.accessibilityActionShowTextSuggestions,
                null,
                null,
                null
        );

        // Only on API 34 and up is the action fetched through ActionsApi34; otherwise the null
        // from its declaration reaches the constructor and a new action is built.
        if (android.os.Build.VERSION.SDK_INT >= 34) {
            scrollInDirectionAction = ActionsApi34.scrollInDirection();
        }

        new AccessibilityActionCompat(
                scrollInDirectionAction,
                android.R.id.accessibilityActionScrollInDirection,
                null,
                null,
                null
        );
    }

    /**
     * Shortcut for actions that need no platform instance, label, command or marker class.
     */
    public AccessibilityActionCompat(int actionId) {
        this((Object) null, actionId, (String) null, (ViewCommand) null, (Class) null);
    }

    /**
     * Same as the id-only form but also records the argument marker class.
     */
    public AccessibilityActionCompat(Class viewType, int actionId) {
        this((Object) null, actionId, (String) null, (ViewCommand) null, viewType);
    }

    /**
     * The label is used only when platformAction is null; a supplied platform action keeps its own
     * label.
     */
    public AccessibilityActionCompat(Object platformAction, int actionId, String label, ViewCommand command, Class viewType) {
        this.actionId = actionId;
        this.command = command;
        // Null is replaced here, so the field is non-null after construction; for example, id
        // ACTION_COPY with a null label yields new AccessibilityAction(ACTION_COPY, null).
        if (platformAction == null) {
            this.platformAction = new AccessibilityAction(actionId, label);
        } else {
            this.platformAction = platformAction;
        }

        this.viewType = viewType;
    }

    /**
     * Reads the id from the wrapped action, so it differs from actionId only if a supplied
     * platform action carries a different id.
     */
    public final int getActionId() {
        return ((AccessibilityAction) this.platformAction).getId();
    }

    /**
     * Compares only the wrapped platform actions, so two instances with different commands or
     * marker classes but equal actions are equal.
     */
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (!(other instanceof AccessibilityActionCompat)) {
            return false;
        } else {
            Object otherAction = ((AccessibilityActionCompat) other).platformAction;
            Object action = this.platformAction;
            // Two null actions count as equal; otherwise the wrapped action's own equals decides.
            if (action == null) {
                if (otherAction != null) {
                    return false;
                }
            } else if (!action.equals(otherAction)) {
                return false;
            }

            return true;
        }
    }

    /**
     * Hashes the same field that equals compares, so equal instances get equal hash codes; a null
     * action hashes to 0.
     */
    public final int hashCode() {
        Object action = this.platformAction;
        int hash;
        if (action != null) {
            hash = action.hashCode();
        } else {
            hash = 0;
        }

        return hash;
    }

    /**
     * Appends a name to the prefix: the known name for actionId when NodeInfoWrapper.actionName
     * knows it, otherwise the action's label.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("AccessibilityActionCompat: ");
        String name = NodeInfoWrapper.actionName(this.actionId);
        // The label is tried only for unknown ids, and a null label leaves ACTION_UNKNOWN in
        // place; for example, a custom id labelled Archive gives AccessibilityActionCompat:
        // Archive.
        if (name.equals("ACTION_UNKNOWN")) {
            Object action = this.platformAction;
            if (((AccessibilityAction) action).getLabel() != null) {
                name = ((AccessibilityAction) action).getLabel().toString();
            }
        }

        return builder.append(name).toString();
    }
}
