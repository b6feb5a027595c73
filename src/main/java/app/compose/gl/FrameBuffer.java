/*
 * Wraps one GL framebuffer and its colour texture, created together by GlUtil at a fixed size and
 * freed by release(). The getters read slot 0 of the id arrays, so they must only be called before
 * release(), which nulls those arrays and sets the size to -1.
 */
package app.compose.gl;

import android.opengl.GLES20;

import com.qiniu.droid.shortvideo.gl.GlUtil;

public class FrameBuffer {
    private int[] framebufferIds;
    private int[] textureIds;
    private int width;
    private int height;

    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
        framebufferIds = new int[1];
        textureIds = new int[1];
        GlUtil.createFrameBuffer(framebufferIds, this.textureIds, width, height);
    }

    /**
     * Each delete is guarded and its array is then nulled, so a second call to release() deletes
     * nothing again.
     */
    public void release() {
        if (textureIds != null) {
            GLES20.glDeleteTextures(1, textureIds, 0);
            textureIds = null;
        }
        if (framebufferIds != null) {
            GLES20.glDeleteFramebuffers(1, framebufferIds, 0);
            framebufferIds = null;
        }
        width = -1;
        height = -1;
    }

    public int getFramebufferId() {
        return framebufferIds[0];
    }

    public int getHeight() {
        return height;
    }

    public int getTextureId() {
        return textureIds[0];
    }

    public int getWidth() {
        return width;
    }
}
