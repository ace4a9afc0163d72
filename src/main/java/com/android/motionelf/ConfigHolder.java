/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.android.motionelf;

public class ConfigHolder {
}
