// Stand-in for Firebase A/B Testing (not served): the A/B testing component, which holds no experiments.
package com.google.firebase.abt.component;

/** The A/B testing component; no experiments are ever running. */
public class AbtComponent {
}
