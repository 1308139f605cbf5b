/*
 * Holds lazily resolved coroutine dispatchers; Dispatchers.IO and Dispatchers.Default are each
 * looked up on first access of their Lazy.
 */
package tasks;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlinx.coroutines.Dispatchers;

public abstract class Schedulers {
    public static final Lazy ioDispatcher = LazyKt.lazy(Dispatchers::getIO);
    public static final Lazy defaultDispatcher = LazyKt.lazy(Dispatchers::getDefault);
}
