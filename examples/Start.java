/*
 * Drives App under Robolectric from one line of statements. main passes the text into a JUnit run,
 * and start() parses it with a small recursive-descent parser that shares text and at. It runs one
 * statement at a time and calls settle() after each, which runs posted work and builds the
 * activities and services that were started. Constructors and methods are found by reflection, and
 * fit and convert pick the first overload whose parameters take the parsed arguments.
 */
import android.app.Activity;
import android.app.Service;
import android.content.Intent;

import com.e1c.mobile.App;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric stands for the device and starts the launcher activity App, which loads
 * the engine stand-in; then this example does the engine's part and no more, calling the entries
 * given on the command line, e.g.
 *
 *   x = new com.e1c.mobile.Foo(app, 7); x.bar("text", 1.5, [1, 2]); com.e1c.mobile.Baz.qux(x)
 *
 * Statements end with ';'. Arguments are numbers (7, 7L, 1.5, 1.5f), true, false, null, "strings",
 * [arrays], and names: app is the App activity, activity the last activity started, other names
 * are set by "name = ...", and name.field reads a field. Activities and services that the calls
 * start are started too, as Android would, and an activity that finishes is destroyed and, if
 * it was started for a result, its result goes back to App.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * The statement variables: start sets app and activity, settle moves activity, and assignments
     * add the rest. read and value look up a path's first segment here.
     */
    private final Map<String, Object> names = new HashMap<>();
    private ActivityController<? extends Activity> started;
    /**
     * True only when that activity was started for a result with a request code of 0 or more, the
     * codes Android returns results for.
     */
    private boolean forResult;
    /**
     * The whole statement text and the parser's cursor: every parsing method reads from at and
     * leaves it just past what it consumed.
     */
    private String text;
    private int at;

    public static void main(String[] args) {
        // JUnitCore creates the test instance itself, so the statements travel through a system
        // property; the shell's words are joined back with single spaces.
        System.setProperty("start.call", String.join(" ", args));
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures())
            System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // setup() runs create, start and resume; creating App initializes its class and so loads
        // the engine before the first statement.
        App app = Robolectric.buildActivity(App.class).setup().get();
        System.out.println("started: " + app.getClass().getName());
        names.put("app", app);
        names.put("activity", app);
        text = System.getProperty("start.call", "");
        at = 0;
        while (skip() < text.length()) {
            Object value = statement();
            // Void.TYPE marks an assignment or a void method, so a method that returns null still
            // prints its null.
            if (value != Void.TYPE)
                System.out.println("=> " + engine.Engine.show(value, 0));
            settle(app);
            if (skip() < text.length() && text.charAt(at) == ';')
                at++;
        }
    }

    /** Runs what the calls posted and starts the activities and services they asked for. */
    private void settle(App app) {
        ShadowLooper.idleMainLooper();
        Intent intent;
        // The queue is read again after each build, so an activity started from another's onCreate
        // is built in the same settle.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An implicit intent names no class to build, so it is taken from the queue and
            // dropped.
            if (intent.getComponent() == null)
                continue;
            try {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // startActivityForResult also records its intent in this queue, and taking the
                // matching entry keeps the queue in step. filterEquals compares action, data,
                // type, class, package and categories, but not extras.
                ShadowActivity.IntentForResult request = shadowOf(app).peekNextStartedActivityForResult();
                boolean requested = request != null && request.intent.filterEquals(intent);
                if (requested)
                    shadowOf(app).getNextStartedActivityForResult();
                forResult = requested && request.requestCode >= 0;
                started = Robolectric.buildActivity(type, intent).setup();
                System.out.println("started: " + type.getName());
                // Only the newest activity is tracked, so when several start in one settle only
                // the last is destroyed here on finishing.
                names.put("activity", started.get());
            } catch (ClassNotFoundException e) {
                System.out.println("not found: " + intent.getComponent().getClassName());
            }
            ShadowLooper.idleMainLooper();
        }
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() == null)
                continue;
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                // Each service is created and gets one start command with flags 0 and start id 1;
                // its controller is not kept, so it is never stopped here.
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
                System.out.println("started: " + type.getName());
            } catch (ClassNotFoundException e) {
                System.out.println("not found: " + intent.getComponent().getClassName());
            }
            ShadowLooper.idleMainLooper();
        }
        Object last = names.get("activity");
        if (last instanceof Activity activity && activity != app && activity.isFinishing()) {
            started.pause().stop().destroy();
            // Robolectric delivers the result code and data to App.onActivityResult, matched
            // through the finishing activity's intent. App then answers a pending permission or
            // passes the result to the engine.
            if (forResult)
                shadowOf(app).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            names.put("activity", app);
            ShadowLooper.idleMainLooper();
        }
    }

    private Object statement() throws Exception {
        int start = at;
        String name = word();
        if (skip() < text.length() && text.charAt(at) == '=' && name.indexOf('.') < 0) {
            at++;
            // The right side is itself a statement: a call, a new or a name path. Literals are
            // parsed only in argument lists, by value().
            Object value = statement();
            names.put(name, value);
            System.out.println(name + " = " + (value == null ? "null" : value.getClass().getName()));
            return Void.TYPE;
        }
        at = start;
        return call();
    }

    private Object call() throws Exception {
        String target = word();
        boolean create = target.equals("new");
        if (create)
            target = word();
        else if (skip() >= text.length() || text.charAt(at) != '(')
            return read(target);
        List<Object> args = arguments();
        if (create) {
            Class<?> type = Class.forName(target);
            // getDeclaredConstructors has no fixed order, so when two overloads fit, as (int) and
            // (long) both do for 7, either may run; setAccessible lets private ones run too.
            for (Constructor<?> c : type.getDeclaredConstructors()) {
                Object[] actual = fit(c, args);
                if (actual != null) {
                    c.setAccessible(true);
                    return c.newInstance(actual);
                }
            }
            throw new NoSuchMethodException("new " + target + args);
        }
        // The last dot splits the target: pkg.Baz.qux gives owner pkg.Baz and method qux, and
        // x.bar gives owner x. A target with no dot makes substring throw.
        int dot = target.lastIndexOf('.');
        String owner = target.substring(0, dot), method = target.substring(dot + 1);
        // A dotted owner is tried as a class first, so a class name wins over a name path with the
        // same first segment.
        Class<?> named = owner.contains(".") ? loadable(owner) : null;
        Object self = named == null && names.containsKey(owner.split("\\.")[0]) ? read(owner) : null;
        Class<?> type = self != null ? self.getClass() : named != null ? named : Class.forName(owner);
        // Searches from the value's own class up the superclasses, so an override is found before
        // what it overrides. Private methods count; interfaces are not searched.
        for (Class<?> k = type; k != null; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                Object[] actual = m.getName().equals(method) && (self != null || Modifier.isStatic(m.getModifiers())) ? fit(m, args) : null;
                if (actual != null) {
                    m.setAccessible(true);
                    Object result = m.invoke(Modifier.isStatic(m.getModifiers()) ? null : self, actual);
                    return m.getReturnType() == void.class ? Void.TYPE : result;
                }
            }
        }
        throw new NoSuchMethodException(target + args);
    }

    /** The arguments converted to the parameters' types, or null where they do not fit. */
    private static Object[] fit(Executable e, List<Object> args) {
        Class<?>[] types = e.getParameterTypes();
        if (types.length != args.size())
            return null;
        Object[] actual = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object[] one = convert(args.get(i), types[i]);
            if (one == null)
                return null;
            actual[i] = one[0];
        }
        return actual;
    }

    /**
     * A one-element array holds the converted value and null means no fit, so an argument that
     * converts to null is told apart from a miss.
     */
    private static Object[] convert(Object arg, Class<?> type) {
        if (arg == null)
            return type.isPrimitive() ? null : new Object[] {null};
        // A number already of the parameter's type, or one passed to Object or Number, goes
        // through unchanged on the last line. isInstance is false for primitive types, so a long
        // parameter converts here.
        if (arg instanceof Number n && !type.isInstance(arg)) {
            boolean whole = !(n instanceof Double || n instanceof Float);
            // Doubles and Floats never reach int or long, so neither 1.5 nor 7f fits an int.
            // Narrowing wraps: 3000000000 becomes -1294967296 as an int.
            if ((type == int.class || type == Integer.class) && whole) return new Object[] {n.intValue()};
            if ((type == long.class || type == Long.class) && whole) return new Object[] {n.longValue()};
            if (type == short.class || type == Short.class) return new Object[] {n.shortValue()};
            if (type == byte.class || type == Byte.class) return new Object[] {n.byteValue()};
            if (type == float.class || type == Float.class) return new Object[] {n.floatValue()};
            if (type == double.class || type == Double.class) return new Object[] {n.doubleValue()};
            return null;
        }
        // Each item is converted to the component type and Array.set unboxes it, so [1, 2] fills
        // an int[]. One item that does not fit fails the whole list.
        if (arg instanceof List<?> list && type.isArray()) {
            Object array = Array.newInstance(type.getComponentType(), list.size());
            for (int i = 0; i < list.size(); i++) {
                Object[] item = convert(list.get(i), type.getComponentType());
                if (item == null)
                    return null;
                Array.set(array, i, item[0]);
            }
            return new Object[] {array};
        }
        if (type == boolean.class && arg instanceof Boolean || type == char.class && arg instanceof Character)
            return new Object[] {arg};
        return type.isInstance(arg) ? new Object[] {arg} : null;
    }

    private List<Object> arguments() throws Exception {
        List<Object> args = new ArrayList<>();
        expect('(');
        while (skip() < text.length() && text.charAt(at) != ')') {
            args.add(value());
            if (skip() < text.length() && text.charAt(at) == ',')
                at++;
        }
        expect(')');
        return args;
    }

    private Object value() throws Exception {
        char c = text.charAt(skip());
        if (c == '"') {
            StringBuilder s = new StringBuilder();
            // A backslash takes the next character as it is: \" gives a quote, \\ a backslash and
            // \n a plain n. An unclosed quote throws StringIndexOutOfBoundsException.
            for (at++; text.charAt(at) != '"'; at++)
                s.append(text.charAt(at) == '\\' ? text.charAt(++at) : text.charAt(at));
            at++;
            return s.toString();
        }
        if (c == '[') {
            at++;
            List<Object> items = new ArrayList<>();
            while (text.charAt(skip()) != ']') {
                items.add(value());
                if (text.charAt(skip()) == ',')
                    at++;
            }
            at++;
            return items;
        }
        String w = word();
        // word() keeps '-' and '.', so -3 and 1.5 arrive whole. A word starting with a digit or
        // '-' must parse as a number, or it throws NumberFormatException.
        if (Character.isDigit(w.charAt(0)) || w.charAt(0) == '-') {
            if (w.endsWith("L")) return Long.parseLong(w.substring(0, w.length() - 1));
            if (w.endsWith("f")) return Float.parseFloat(w);
            if (w.contains(".")) return Double.parseDouble(w);
            return Long.parseLong(w);
        }
        switch (w) {
            case "true": return true;
            case "false": return false;
            case "null": return null;
            default:
                // Arguments are literals or name paths only; a call's result must be stored with
                // name = ... before it can be passed.
                if (names.containsKey(w.split("\\.")[0]))
                    return read(w);
                throw new IllegalArgumentException("unknown name " + w);
        }
    }

    /** The class of that name (a class in package app.* is not the activity app), or null. */
    private static Class<?> loadable(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** A name's value, or the value of its fields' path, e.g. activity.cameraController.camera. */
    private Object read(String path) throws IllegalAccessException {
        String[] parts = path.split("\\.");
        Object value = names.get(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            // Each part is a field found from the current value's class upward, private and
            // inherited alike, and the nearest class wins when a subclass hides one. A missing
            // field or a null along the path throws NullPointerException.
            Field field = null;
            for (Class<?> k = value.getClass(); field == null; k = k.getSuperclass())
                for (Field f : k.getDeclaredFields())
                    if (f.getName().equals(parts[i]))
                        field = f;
            field.setAccessible(true);
            value = field.get(value);
        }
        return value;
    }

    private String word() {
        int start = skip();
        while (at < text.length() && (Character.isLetterOrDigit(text.charAt(at)) || "._$-".indexOf(text.charAt(at)) >= 0))
            at++;
        return text.substring(start, at);
    }

    private void expect(char c) {
        if (skip() >= text.length() || text.charAt(at) != c)
            throw new IllegalArgumentException("expected " + c + " at " + at + " in " + text);
        at++;
    }

    private int skip() {
        while (at < text.length() && Character.isWhitespace(text.charAt(at)))
            at++;
        return at;
    }
}
