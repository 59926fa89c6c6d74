/*
 * Declares an empty class with no fields or methods.
 */
package data;

public class MockObj {}
