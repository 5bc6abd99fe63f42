/* Stand-in for AWS Amplify (not served by the registry). Sign-in is not rebuilt: a plain plugin object. */
package com.amplifyframework.auth.cognito;

public class AWSCognitoAuthPlugin {
}
