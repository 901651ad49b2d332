/*
 * Single resource-loading operation that AdResourceServer serves and forwards to a delegate of
 * this type.
 */
package com.ixtavio.mobad.core.svc;

import com.ixtavio.mobad.core.entity.ResourceRequestData;
import com.ixtavio.mobad.core.entity.ResourceResultData;

public interface AdResourceHandler {

    /**
     * 加载资源
     */
    ResourceResultData loadResource(ResourceRequestData resourceRequestData);
}
