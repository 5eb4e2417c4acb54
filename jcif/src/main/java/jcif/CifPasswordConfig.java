/*
 * Declares class CifPasswordConfig with no fields or methods of its own.
 */
package jcif;

public class CifPasswordConfig {
}
