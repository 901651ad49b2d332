/*
 * Builds sample group lists for the grouped adapters, with 1-based labels. For example, groupSize
 * 2 and childSize 3 give two groups, each with three ChildBean entries from "第1组第1项" to "第2组第3项".
 */
package cn.valbefen.androidlib.adapter.groupadapter;

import java.util.ArrayList;

/**
 * 生成分组示例数据
 *
 *
 */
public class GroupModel {


    public static ArrayList<ExpandableGroupBean> getExpandableGroups(int groupSize,int childSize) {
        ArrayList<ExpandableGroupBean> groups = new ArrayList<>();
        ArrayList<ChildBean> childs;

        for (int i=0;i<groupSize;i++){
            // A new child list is made for each group so that groups never share one list.
            childs = new ArrayList<>();
            for (int k=0;k<childSize;k++){
                childs.add(new ChildBean("第"+(i+1)+"组"+"第"+(k+1)+"项"));
            }
            // Every generated expandable group starts in the expanded state.
            groups.add(new ExpandableGroupBean("第"+(i+1)+"组头部","第"+(i+1)+"组尾部",childs,true));
        }

        return groups;
    }

    public static ArrayList<GroupBean> getGroups(int groupSize,int childSize) {
        ArrayList<GroupBean> groups = new ArrayList<>();
        ArrayList<ChildBean> childs;

        for (int i=0;i<groupSize;i++){
            childs = new ArrayList<>();
            for (int k=0;k<childSize;k++){
                childs.add(new ChildBean("第"+(i+1)+"组"+"第"+(k+1)+"项"));
            }
            groups.add(new GroupBean("第"+(i+1)+"组头部","第"+(i+1)+"组尾部",childs));
        }

        return groups;
    }

}
