/*
 * Request wrapper with source and package identifiers plus a list of VivoActiveDataDetail entries.
 */
package com.weltario.sheep.net.req;

import java.util.List;

public class VivoActiveDataRequest {
    public String srcType;
    public String pkgName;
    public String srcId;
    public String pageUrl;
    public List<VivoActiveDataDetail> dataList;
}
