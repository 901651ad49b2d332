/*
 * Utility class with no fields or methods.
 */
package cn.valbefen.androidlib.update;

public class UpdateUtils {}
