/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.welronia;

public class DataBindingTriggerClass {
}
