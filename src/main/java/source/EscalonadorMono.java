/*
 * Declares an empty public class with no fields or methods.
 */
package source;

public class EscalonadorMono {}
