/*
 * call() is the one entry point from engine.c. It logs the call through show(), then asks
 * answer(), which routes five CaptureActivity calls to Scanner. For every other call,
 * fromArguments() reads the return type that follows ')' in the JVM descriptor and returns the
 * first argument of that type.
 */
package engine;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native engine, Java half: engine.c hands every native call here. Each call
 * prints one line, "engine: Class.Method(args)", and returns a value computed from its arguments:
 * the first argument of the returned type (so NativeLoadString returns its key), else zero, false
 * or null. Where the real engine answers through a callback, answer() does that.
 */
public final class Engine {
    private static final Object NONE = new Object();

    private Engine() {
    }

    public static Object call(String owner, String name, String descriptor, Object self, Object[] args) {
        String simpleOwner = owner.substring(owner.lastIndexOf('.') + 1);
        StringBuilder line = new StringBuilder("engine: ").append(simpleOwner).append('.').append(name).append('(');
        for (int i = 0; i < args.length; i++)
            line.append(i == 0 ? "" : ", ").append(show(args[i], 0));
        System.out.println(line.append(')'));
        Object answer = answer(simpleOwner + "." + name, self, args);
        // For descriptor "(Ljava/lang/String;I)Ljava/lang/String;", the return type is
        // "Ljava/lang/String;", load() finds String, and the first String argument comes back; "V"
        // gives null.
        return answer != NONE ? answer : fromArguments(descriptor.substring(descriptor.indexOf(')') + 1), args);
    }

    /** The engine's own answers to some calls; NONE where the default rule serves. */
    private static Object answer(String call, Object self, Object[] args) {
        switch (call) {
            case "CaptureActivity.processPreview":
                Scanner.preview((byte[]) args[1]);
                return null;
            case "CaptureActivity.processPhoto":
                Scanner.photo((String) args[1], (Integer) args[2], (Integer) args[3], (Integer) args[4]);
                return null;
            case "CaptureActivity.backToPagePostprocessing":
                Scanner.page = (String) args[1];
                return null;
            case "CaptureActivity.extractDocumentEx":
                Scanner.extract((float[]) args[1], (Integer) args[2], (Integer) args[3]);
                return null;
            case "CaptureActivity.getContourForPhoto":
                return Scanner.corners((Integer) args[1], (Integer) args[2]);
            default:
                return NONE;
        }
    }

    private static Object fromArguments(String type, Object[] args) {
        Class<?> wanted = switch (type.charAt(0)) {
            case 'V' -> null;
            case 'Z' -> Boolean.class;
            case 'B' -> Byte.class;
            case 'C' -> Character.class;
            case 'S' -> Short.class;
            case 'I' -> Integer.class;
            case 'J' -> Long.class;
            case 'F' -> Float.class;
            case 'D' -> Double.class;
            default -> load(type);
        };
        if (wanted == null)
            return null;
        for (Object arg : args)
            if (wanted.isInstance(arg))
                return arg;
        return null;
    }

    private static Class<?> load(String descriptor) {
        String name = descriptor.startsWith("L") ? descriptor.substring(1, descriptor.length() - 1) : descriptor;
        try {
            return Class.forName(name.replace('/', '.'), false, Engine.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** A readable form of an argument: arrays and the app's objects field by field, long ones by their size. */
    public static String show(Object o, int depth) {
        if (o == null)
            return "null";
        if (o instanceof String s)
            return '"' + s + '"';
        Class<?> c = o.getClass();
        if (c.isArray()) {
            int length = Array.getLength(o);
            if (c.getComponentType().isPrimitive() && length > 16)
                return c.getComponentType().getName() + "[" + length + "]";
            List<String> items = new ArrayList<>();
            for (int i = 0; i < length; i++)
                items.add(show(Array.get(o, i), depth + 1));
            return "[" + String.join(", ", items) + "]";
        }
        if (o instanceof Iterable<?> iterable) {
            if (o instanceof java.util.Collection<?> all && all.size() > 16)
                return c.getSimpleName() + "[" + all.size() + "]";
            List<String> items = new ArrayList<>();
            for (Object item : iterable)
                items.add(show(item, depth + 1));
            return "[" + String.join(", ", items) + "]";
        }
        if (o instanceof Map<?, ?> map) {
            if (map.size() > 16)
                return c.getSimpleName() + "[" + map.size() + "]";
            List<String> items = new ArrayList<>();
            for (Map.Entry<?, ?> entry : map.entrySet())
                items.add(show(entry.getKey(), depth + 1) + "=" + show(entry.getValue(), depth + 1));
            return "{" + String.join(", ", items) + "}";
        }
        String name = c.getName();
        boolean platform = name.startsWith("java.") || name.startsWith("android.") || name.startsWith("kotlin.");
        try {
            // Platform classes that lack their own toString show only their simple name; any class
            // with its own toString uses it; other app objects fall through to the field listing.
            if (platform || c.getMethod("toString").getDeclaringClass() != Object.class)
                return platform && c.getMethod("toString").getDeclaringClass() == Object.class ? c.getSimpleName() : o.toString();
        } catch (NoSuchMethodException e) {
            // every class has toString
        }
        // Below depth 1, app objects are named rather than expanded, which keeps nested or cyclic
        // graphs short.
        if (depth > 1)
            return c.getSimpleName();
        List<String> fields = new ArrayList<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic())
                    continue;
                try {
                    f.setAccessible(true);
                    fields.add(f.getName() + "=" + show(f.get(o), depth + 1));
                } catch (ReflectiveOperationException | RuntimeException e) {
                    fields.add(f.getName() + "=?");
                }
            }
        }
        return c.getSimpleName() + "{" + String.join(", ", fields) + "}";
    }
}
