/*
 * Holds one mutable string as a group's child entry; GroupBean keeps a list of these.
 */
package cn.valbefen.androidlib.adapter.groupadapter;

/**
 * 组的子项
 */
public class ChildBean {

    private String child;

    public ChildBean(String child) {
        this.child = child;
    }

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }
}
