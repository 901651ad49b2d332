/*
 * Options class stored by TitleBarOptionsManager; it declares no members.
 */
package cn.valbefen.androidlib.titlebar.options;

public class TitleBarOptions {}
