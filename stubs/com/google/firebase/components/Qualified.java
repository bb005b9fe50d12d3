// Stand-in for Firebase components' qualified type key.
package com.google.firebase.components;

public class Qualified {
    public Qualified(Class qualifier, Class type) {
    }
}
