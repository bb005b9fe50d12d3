// Stand-in for Firebase's @Lightweight executor qualifier.
package com.google.firebase.annotations.concurrent;

public @interface Lightweight {
}
