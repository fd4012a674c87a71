/* Stand-in for Amplify Android (com.amplifyframework.auth.options.AuthFetchSessionOptions): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth.options;

public final class AuthFetchSessionOptions {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public Builder forceRefresh(boolean forceRefresh) {
      return this;
    }

    public AuthFetchSessionOptions build() {
      return new AuthFetchSessionOptions();
    }
  }
}
