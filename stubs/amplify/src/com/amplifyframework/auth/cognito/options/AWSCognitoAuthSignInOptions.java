/* Stand-in for Amplify Android (com.amplifyframework.auth.cognito.options.AWSCognitoAuthSignInOptions): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth.cognito.options;

import com.amplifyframework.auth.AuthFactorType;
import com.amplifyframework.auth.options.AuthSignInOptions;

public final class AWSCognitoAuthSignInOptions extends AuthSignInOptions {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public Builder authFlowType(AuthFlowType authFlowType) {
      return this;
    }

    public Builder preferredFirstFactor(AuthFactorType preferredFirstFactor) {
      return this;
    }

    public AWSCognitoAuthSignInOptions build() {
      return new AWSCognitoAuthSignInOptions();
    }
  }
}
