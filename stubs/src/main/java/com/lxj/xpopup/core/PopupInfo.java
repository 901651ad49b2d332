/* Stand-in for XPopup (not served here): only the members this app calls. */
package com.lxj.xpopup.core;

/** Options of one popup. The popup's onCreate may change them before it is first laid out. */
public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    /**
     * Unread here; XPopup uses it for drag-to-close.
     */
    public boolean enableDrag = true;
    public boolean isMoveUpToKeyboard = true;
    public int shadowBgColor = 0x7F000000;
}
