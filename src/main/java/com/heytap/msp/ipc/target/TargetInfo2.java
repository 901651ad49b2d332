/*
 * Describes a target component by package name plus an action or authorities, with an optional
 * class name and name. The static factories reject an empty package name or an empty action or
 * authorities by returning null. isValid applies the same rule to an existing instance. Equality
 * and hashing use name, package, authorities and action.
 */
package com.heytap.msp.ipc.target;

import android.text.TextUtils;

import java.util.Objects;

/**
 * action和authorities必须有一个
 */
public class TargetInfo2 {
    public String className;
    public String name;
    public String packageName;
    public String authorities;
    public String action;

    @Override
    public String toString() {
        return "TargetInfo{"
                + "name='" + name + '\''
                + ", packageName='" + packageName + '\''
                + ", authorities='" + authorities + '\''
                + ", action='" + action + '\''
                + '}';
    }

    /**
     * Private, so outside code gets instances only from the factories or the copy constructor.
     */
    private TargetInfo2() {
    }

    /**
     * Copies every field; target must be non-null, or the first field read throws
     * NullPointerException.
     */
    public TargetInfo2(TargetInfo2 target) {
        className = target.className;
        name = target.name;
        packageName = target.packageName;
        authorities = target.authorities;
        action = target.action;
    }

    /**
     * @param packageName 目标包名
     * @param authorities 目标authorities
     * @return 目标对象，参数为空时返回null
     */
    public static TargetInfo2 newAuthorityTarget(String packageName, String authorities) {
        return newAuthorityTarget(packageName, null, authorities, null);
    }

    /**
     * @param packageName 目标包名
     * @param className 目标类名
     * @param authorities 目标authorities
     * @param name 目标名字
     * @return 目标对象，包名或authorities为空时返回null
     */
    public static TargetInfo2 newAuthorityTarget(String packageName, String className, String authorities, String name) {
        // TextUtils.isEmpty rejects null and "" alike, and an authority target leaves action null.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(authorities)) {
            return null;
        }
        TargetInfo2 targetInfo = new TargetInfo2();
        targetInfo.packageName = packageName;
        targetInfo.authorities = authorities;
        targetInfo.className = className;
        targetInfo.name = name;
        return targetInfo;
    }

    /**
     * @param packageName 目标包名
     * @param action 目标action
     * @return 目标对象，参数为空时返回null
     */
    public static TargetInfo2 newActionTarget(String packageName, String action) {
        return newActionTarget(packageName, null, action, null);
    }

    /**
     * @param packageName 目标包名
     * @param className 类名
     * @param action 目标action
     * @param name 名字
     * @return 目标对象，包名或action为空时返回null
     */
    public static TargetInfo2 newActionTarget(String packageName, String className, String action, String name) {
        // An action target leaves authorities null, so the two kinds differ by which of the two
        // fields is set.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(action)) {
            return null;
        }
        TargetInfo2 targetInfo = new TargetInfo2();
        targetInfo.packageName = packageName;
        targetInfo.action = action;
        targetInfo.className = className;
        targetInfo.name = name;
        return targetInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAuthorities() {
        return authorities;
    }

    public String getAction() {
        return action;
    }

    public boolean isValid() {
        boolean hasPkgName = !TextUtils.isEmpty(packageName);
        if (!hasPkgName) {
            return false;
        }
        // Example: package "a" with action null and authorities "b" returns true, while both empty
        // returns false. Having both set also passes.
        return !TextUtils.isEmpty(action) || !TextUtils.isEmpty(authorities);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TargetInfo2 that = (TargetInfo2) o;
        // className is not compared, so two targets that differ only in class name are equal.
        // hashCode uses the same four fields to stay consistent with this.
        return Objects.equals(this.name, that.name)
                && Objects.equals(this.packageName, that.packageName)
                && Objects.equals(this.authorities, that.authorities)
                && Objects.equals(this.action, that.action);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.packageName, this.authorities, this.action);
    }
}
