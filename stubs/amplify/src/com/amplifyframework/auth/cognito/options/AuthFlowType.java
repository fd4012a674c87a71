/* Stand-in for Amplify Android (com.amplifyframework.auth.cognito.options.AuthFlowType): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth.cognito.options;

public enum AuthFlowType {
  USER_SRP_AUTH, CUSTOM_AUTH, USER_PASSWORD_AUTH, USER_AUTH
}
