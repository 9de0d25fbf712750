/*
 * Declares an empty class with no fields or methods.
 */
package com.belvoro.sutianxia.httpOK;

public class EmptyEntity {
}
