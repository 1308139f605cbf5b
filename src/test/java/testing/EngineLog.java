/*
 * A JUnit rule that swaps System.out for an autoflushing in-memory stream before each test.
 * Afterwards it restores the stream and echoes everything captured, so the test's output is still
 * seen. calls and calls(prefix) parse the buffer as it stands when they are called.
 */
package testing;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/** Captures the lines the engine stand-in prints ("engine: Class.Method(args)") during a test. */
public class EngineLog extends ExternalResource {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private PrintStream original;

    @Override
    protected void before() {
        original = System.out;
        System.setOut(new PrintStream(buffer, true));
    }

    @Override
    protected void after() {
        System.setOut(original);
        System.out.print(buffer);
    }

    /** The engine's lines so far, without the "engine: " prefix. */
    public List<String> calls() {
        List<String> calls = new ArrayList<>();
        // Lines are split on \n only, and lines without the "engine: " prefix are dropped;
        // substring(8) removes exactly that prefix.
        for (String line : buffer.toString().split("\n"))
            if (line.startsWith("engine: "))
                calls.add(line.substring(8));
        return calls;
    }

    /** The engine's lines that start with the given call, e.g. "App.NativeOnPermission(". */
    public List<String> calls(String prefix) {
        List<String> found = new ArrayList<>();
        for (String call : calls())
            if (call.startsWith(prefix))
                found.add(call);
        return found;
    }
}
