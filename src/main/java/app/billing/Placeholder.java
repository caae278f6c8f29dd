/*
 * Empty final class with no fields or methods, holding no state.
 */
package app.billing;

public final class Placeholder {
}
