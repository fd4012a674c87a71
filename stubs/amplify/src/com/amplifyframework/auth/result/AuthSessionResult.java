/* Stand-in for Amplify Android (com.amplifyframework.auth.result.AuthSessionResult): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth.result;

public final class AuthSessionResult<T> {
  private final T value;

  public AuthSessionResult(T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }
}
