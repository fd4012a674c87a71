/* Stand-in for Amplify Android (com.amplifyframework.auth.result.AuthSignOutResult): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth.result;

public abstract class AuthSignOutResult {}
