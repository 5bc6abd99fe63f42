/* Stand-in for AWS Amplify (not served by the registry). */
package com.amplifyframework;

public class AmplifyException extends Exception {
    /**
     * Takes only a message; Amplify's own exception also carries a recovery suggestion.
     */
    public AmplifyException(String message) {
        super(message);
    }
}
