/*
 * Four direction constants, in ordinal order LEFT, TOP, RIGHT, BOTTOM.
 */
package sg.evreria.kt.view;

/**
 * Supported directions.
 */
public enum Directions {
    LEFT, TOP, RIGHT, BOTTOM
}
