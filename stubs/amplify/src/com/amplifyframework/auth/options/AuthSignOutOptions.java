/* Stand-in for Amplify Android (com.amplifyframework.auth.options.AuthSignOutOptions): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth.options;

public final class AuthSignOutOptions {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public Builder globalSignOut(boolean globalSignOut) {
      return this;
    }

    public AuthSignOutOptions build() {
      return new AuthSignOutOptions();
    }
  }
}
