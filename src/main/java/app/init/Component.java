/*
 * create builds the component's value from a Context; dependencies returns a raw List of classes
 * that must be built before it.
 */
package app.init;

import android.content.Context;

import java.util.List;

/**
 * A part built once at startup by ComponentRegistry, after the components it depends on.
 */
public interface Component {
    Object create(Context context);

    /**
     * The Component classes to build first.
     */
    List dependencies();
}
