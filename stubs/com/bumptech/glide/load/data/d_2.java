// Stand-in for Glide's DataFetcher.DataCallback: a fetch failed (c) or has its data (f).
package com.bumptech.glide.load.data;

public interface d_2 {
    void c(Exception e);

    void f(Object data);
}
