// Stand-in for the emoji2 editable factory, shared by every EditText that uses it.
package textinput;

import android.text.Editable;

/**
 * newEditable is not overridden, so it gives a plain Editable, whereas emoji2 builds one spanned
 * with its watcher class when that class is found.
 */
public final class InputEditableFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile InputEditableFactory instance;
    public static Class<?> changeWatcherClass;
}
