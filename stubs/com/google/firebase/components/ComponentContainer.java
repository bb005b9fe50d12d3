// Stand-in for Firebase components' component container.
package com.google.firebase.components;

public interface ComponentContainer {
    Object get(Qualified type);
}
