// Stand-in for the Firebase components container
package com.google.firebase.components;

public interface ComponentContainer {
}
