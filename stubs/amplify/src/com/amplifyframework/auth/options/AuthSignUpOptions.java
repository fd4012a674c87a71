/* Stand-in for Amplify Android (com.amplifyframework.auth.options.AuthSignUpOptions): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth.options;

import com.amplifyframework.auth.AuthUserAttribute;

import java.util.List;

public final class AuthSignUpOptions {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public Builder userAttributes(List<AuthUserAttribute> userAttributes) {
      return this;
    }

    public AuthSignUpOptions build() {
      return new AuthSignUpOptions();
    }
  }
}
