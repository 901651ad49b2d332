/*
 * Request body with an image, text content and an int time that defaults to 0.
 */
package com.weltario.sheep.net.req;

public class QingPaiCreateUpdateRequest {
    public String img;
    public String content;
    public int time;
}
