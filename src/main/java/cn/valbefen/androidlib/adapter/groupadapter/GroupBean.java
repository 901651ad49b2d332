/*
 * Plain mutable holder for one group: header text, footer text and a list of ChildBean children.
 * The constructor sets all three and each can be replaced through its setter.
 */
package cn.valbefen.androidlib.adapter.groupadapter;

import java.util.ArrayList;

/**
 * 分组: a header, a footer and the group's children.
 */
public class GroupBean {

    private String header;
    private String footer;
    private ArrayList<ChildBean> children;

    public GroupBean(String header, String footer, ArrayList<ChildBean> children) {
        this.header = header;
        this.footer = footer;
        this.children = children;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this group's children; it
     * is null if the group was built or set with null.
     */
    public ArrayList<ChildBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<ChildBean> children) {
        this.children = children;
    }
}
