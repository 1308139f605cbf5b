package com.google.firebase.components;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.firebase.inject.Provider;

// Stand-in for Firebase components' LazySet: providers holds providers until actualSet, the set of values, exists.
public class LazySet<T> {
    public final Set<Provider<T>> providers = ConcurrentHashMap.newKeySet();
    public volatile Set<T> actualSet;
}
