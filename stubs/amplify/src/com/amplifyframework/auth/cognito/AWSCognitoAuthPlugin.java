/* Stand-in for Amplify Android (com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin): only the members the app calls; no Amplify with passwordless sign-in is served. */
package com.amplifyframework.auth.cognito;

public final class AWSCognitoAuthPlugin {}
