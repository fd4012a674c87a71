/* Stand-in for Amplify Android (com.amplifyframework.core.Consumer): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.core;

public interface Consumer<T> {
  void accept(T value);
}
