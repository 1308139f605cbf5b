package app.dispatch2;

/** A message that DispatchTask kind 1 posts to an item's queue. */
public final class DispatchMessage {
}
