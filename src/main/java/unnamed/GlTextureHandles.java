/*
 * Holds the GL ids of a texture and a framebuffer together with a width and height, where -1 means
 * no object. release() deletes each object whose id is set and calls k.e() after each deletion, so
 * a failure there surfaces as k.c.
 */
package unnamed;

import android.opengl.GLES20;

import com.oplus.tbl.exoplayer2.util.UnstableApi;

@UnstableApi
public final class GlTextureHandles {
    /**
     * Every id here is -1, so release() deletes nothing for NONE.
     */
    public static final GlTextureHandles NONE = new GlTextureHandles(-1, -1, -1, -1);
    public final int framebufferId;
    public final int height;
    public final int renderbufferId;
    public final int textureId;
    public final int width;

    /**
     * The arguments come in the order texture, framebuffer, width, height, which differs from the
     * field order.
     */
    public GlTextureHandles(int textureId, int framebufferId, int width, int height) {
        this.textureId = textureId;
        this.framebufferId = framebufferId;
        // No renderbuffer is attached, so its id always stays unset.
        this.renderbufferId = -1;
        this.width = width;
        this.height = height;
    }

    /**
     * Deletes in this order: texture, then framebuffer, then renderbuffer. The ids are left
     * unchanged afterwards.
     */
    public final void release() throws com.oplus.tbl.exoplayer2.util.k.c {
        int texture = this.textureId;
        if (texture != -1) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            com.oplus.tbl.exoplayer2.util.k.e();
        }
        int framebuffer = this.framebufferId;
        if (framebuffer != -1) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
            com.oplus.tbl.exoplayer2.util.k.e();
        }
        int renderbuffer = this.renderbufferId;
        if (renderbuffer != -1) {
            GLES20.glDeleteRenderbuffers(1, new int[]{renderbuffer}, 0);
            com.oplus.tbl.exoplayer2.util.k.e();
        }
    }
}
