/*
 * Declares an empty public class with no fields or methods.
 */
package common.commons;

public class Test {

}
