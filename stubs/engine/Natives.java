/*
 * Stand-in for the native engine, build step: finds every native method in the compiled classes and
 * writes one JNI function for each, which hands its arguments to engine_call (engine.c).
 * Run by the build: java stubs/engine/Natives.java <classes dir> <output .c file>
 */
package engine;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class Natives {
    public static void main(String[] args) throws IOException {
        List<Path> classes;
        try (Stream<Path> files = Files.walk(Paths.get(args[0]))) {
            classes = files.filter(p -> p.toString().endsWith(".class")).sorted().toList();
        }
        try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(Paths.get(args[1])))) {
            out.println("/* Written by stubs/engine/Natives.java: one JNI function per native method. */");
            out.println("#include <jni.h>");
            out.println("extern jvalue engine_call(JNIEnv *, jobject, const char *, const char *, const char *, const jvalue *);");
            for (Path file : classes) {
                try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
                    write(in, out);
                }
            }
        }
    }

    /**
     * Walks the class file in order: magic and version, then the constant pool, keeping only UTF-8
     * strings and class-name indexes. Long and double entries use two slots, hence the extra i++.
     * Next come this_class, super, interfaces and fields. Then, for each method, native ones are
     * passed on to function().
     */
    static void write(DataInputStream in, PrintWriter out) throws IOException {
        in.readInt();
        in.readInt();
        int count = in.readUnsignedShort();
        String[] utf = new String[count];
        int[] classNames = new int[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1 -> utf[i] = in.readUTF();
                case 7 -> classNames[i] = in.readUnsignedShort();
                case 8, 16, 19, 20 -> in.readUnsignedShort();
                case 15 -> { in.readUnsignedByte(); in.readUnsignedShort(); }
                case 3, 4, 9, 10, 11, 12, 17, 18 -> in.readInt();
                case 5, 6 -> { in.readLong(); i++; }
                default -> throw new IOException("constant tag " + tag);
            }
        }
        in.readUnsignedShort();
        String owner = utf[classNames[in.readUnsignedShort()]];
        in.readUnsignedShort();
        in.skipBytes(2 * in.readUnsignedShort());
        skipMembers(in);
        int methods = in.readUnsignedShort();
        for (int m = 0; m < methods; m++) {
            int access = in.readUnsignedShort();
            String name = utf[in.readUnsignedShort()];
            String descriptor = utf[in.readUnsignedShort()];
            skipAttributes(in);
            if ((access & Modifier.NATIVE) != 0)
                function(out, owner, name, descriptor, (access & Modifier.STATIC) != 0);
        }
    }

    static void skipMembers(DataInputStream in) throws IOException {
        int count = in.readUnsignedShort();
        for (int i = 0; i < count; i++) {
            in.skipBytes(6);
            skipAttributes(in);
        }
    }

    static void skipAttributes(DataInputStream in) throws IOException {
        int count = in.readUnsignedShort();
        for (int i = 0; i < count; i++) {
            in.readUnsignedShort();
            in.skipBytes(in.readInt());
        }
    }

    static void function(PrintWriter out, String owner, String name, String descriptor, boolean isStatic) {
        List<Character> params = new ArrayList<>();
        int i = 1;
        while (descriptor.charAt(i) != ')') {
            char kind = descriptor.charAt(i);
            int start = i;
            while (descriptor.charAt(i) == '[')
                i++;
            if (descriptor.charAt(i) == 'L')
                i = descriptor.indexOf(';', i);
            i++;
            // Arrays and objects both become 'L' (jobject). For "I", start equals i-1 and 'I'
            // stays; for "[I" or "Ljava/lang/String;", i has moved past start, so 'L'.
            params.add(start != i - 1 || kind == 'L' ? 'L' : kind);
        }
        char result = descriptor.charAt(i + 1) == '[' ? 'L' : descriptor.charAt(i + 1);
        String args = descriptor.substring(1, i);
        StringBuilder c = new StringBuilder("JNIEXPORT ").append(cType(result)).append(" JNICALL Java_")
                .append(mangle(owner)).append('_').append(mangle(name)).append("__").append(mangle(args))
                .append("(JNIEnv *e, ").append(isStatic ? "jclass" : "jobject").append(" s");
        for (int p = 0; p < params.size(); p++)
            c.append(", ").append(cType(params.get(p))).append(" a").append(p);
        // The array has at least one slot, because standard C does not allow zero-length arrays
        // for methods without parameters.
        c.append(") {\n    jvalue v[").append(Math.max(1, params.size())).append("];\n");
        for (int p = 0; p < params.size(); p++)
            c.append("    v[").append(p).append("].").append(Character.toLowerCase(params.get(p))).append(" = a").append(p).append(";\n");
        String call = "engine_call(e, s, \"" + owner.replace('/', '.') + "\", \"" + name + "\", \"" + descriptor + "\", v)";
        if (result == 'V')
            c.append("    ").append(call).append(";\n}\n");
        else
            c.append("    return ").append(call).append('.').append(Character.toLowerCase(result)).append(";\n}\n");
        out.print(c);
    }

    static String cType(char kind) {
        return switch (kind) {
            case 'Z' -> "jboolean";
            case 'B' -> "jbyte";
            case 'C' -> "jchar";
            case 'S' -> "jshort";
            case 'I' -> "jint";
            case 'J' -> "jlong";
            case 'F' -> "jfloat";
            case 'D' -> "jdouble";
            case 'V' -> "void";
            default -> "jobject";
        };
    }

    /** JNI's name mangling. */
    static String mangle(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : s.toCharArray()) {
            if (ch == '/') b.append('_');
            else if (ch == '_') b.append("_1");
            else if (ch == ';') b.append("_2");
            else if (ch == '[') b.append("_3");
            else if (ch < 128 && Character.isLetterOrDigit(ch)) b.append(ch);
            else b.append(String.format("_0%04x", (int) ch));
        }
        return b.toString();
    }
}
