/*
 * Request body with a boxed huxiId that may be null, an image, text content and an int time
 * defaulting to 0.
 */
package com.weltario.sheep.net.req;

public class HuXiCreateUpdateRequest {
    public Long huxiId;
    public String img;
    public String content;
    public int time;
}
