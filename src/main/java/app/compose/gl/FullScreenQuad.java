/*
 * Holds the four corners of a quad that covers all of clip space, with matching texture
 * coordinates, in direct native-order float buffers that GL can read. Callers bind both attributes
 * before drawing and disable them afterwards.
 */
package app.compose.gl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class FullScreenQuad {
    /**
     * Each texture pair matches the vertex pair at the same index; for example, clip corner
     * (-1,-1) samples texture (0,0) and (1,1) samples (1,1).
     */
    private static float[] VERTEX_COORDS = {-1.0f, -1.0f, -1.0f, 1.0f, 1.0f, -1.0f, 1.0f, 1.0f};
    private static float[] TEXTURE_COORDS = {0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};
    private FloatBuffer textureBuffer;
    private FloatBuffer vertexBuffer;

    public FullScreenQuad() {
        // The buffers use four bytes per float, and rewinding after put leaves the position at 0
        // for GL to read from.
        this.vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureBuffer = ByteBuffer.allocateDirect(TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(VERTEX_COORDS);
        this.textureBuffer.put(TEXTURE_COORDS);
        this.vertexBuffer.rewind();
        this.textureBuffer.rewind();
    }

    public void disableAttributes(int positionAttribute, int texCoordAttribute) {
        GLES20.glDisableVertexAttribArray(positionAttribute);
        GLES20.glDisableVertexAttribArray(texCoordAttribute);
    }

    public void bindAttributes(int positionAttribute, int texCoordAttribute) {
        // The position is reset before each pointer call because GL reads from the buffer's
        // current position. Each vertex has two tightly packed components, given by stride 0.
        this.vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionAttribute, 2, 5126, false, 0, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionAttribute);
        this.textureBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordAttribute, 2, 5126, false, 0, this.textureBuffer);
        GLES20.glEnableVertexAttribArray(texCoordAttribute);

    }
}
