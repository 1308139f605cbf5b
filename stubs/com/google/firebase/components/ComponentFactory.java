// Stand-in for the Firebase components factory that builds a component from its container
package com.google.firebase.components;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
