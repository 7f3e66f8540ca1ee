/*
 * Declares an empty class with no fields or methods.
 */
package com.tallalin.profileinv.grave;

public class GraveSignSync {
}
