/*
 * Group bean that also tracks whether the group is shown expanded.
 */
package cn.valbefen.androidlib.adapter.groupadapter;

import java.util.ArrayList;

/**
 * 包含二级列表的父对象 可展开的组
 *
 */
public class ExpandableGroupBean extends GroupBean {
    /**
     * 表示此组的展开状态
     */
    private boolean isExpand ;



    public ExpandableGroupBean(String groupHeadName, String groupFooterName, ArrayList<ChildBean> childNames,boolean isExpand ) {
        super(groupHeadName,groupFooterName,childNames);
        this.isExpand = isExpand;
    }


    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Returns this so a change of state can be chained with other calls.
     */
    public ExpandableGroupBean setExpand(boolean expand) {
        isExpand = expand;
        return this;
    }

}
