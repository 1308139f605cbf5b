package U0;

// Stand-in for WorkManager's work launcher (obfuscated): c is the processor.
public class d_2 {
    public Object c;
}
