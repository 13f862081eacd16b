// Stand-in for Firebase A/B Testing (not served): the failure of an experiment update.
package com.google.firebase.abt;

/** An A/B testing operation failed. */
public class AbtException extends Exception {
    public AbtException(String message) {
        super(message);
    }

}
