// Stand-in for an obfuscated holder of a bottom sheet: a flag, the action run when it hides, its behavior
package com.bumptech.glide.manager;

public class r_2 {
    public boolean b;
    public Object c;
    public Object d;
}
