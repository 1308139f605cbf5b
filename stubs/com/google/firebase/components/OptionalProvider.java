package com.google.firebase.components;

// Stand-in for Firebase components' OptionalProvider: handler waits for the provider, delegate holds it once provided (EMPTY_PROVIDER until then).
public class OptionalProvider<T> {
    public static final Object EMPTY_PROVIDER = new Object();
    public Object handler;
    public volatile Object delegate = EMPTY_PROVIDER;
}
