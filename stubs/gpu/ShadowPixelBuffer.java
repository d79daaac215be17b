// Stand-in for the GPU, which these machines don't have: a Robolectric shadow of GPUImage's
// offscreen PixelBuffer that needs no EGL. getBitmap gives back the renderer's image at the
// buffer's size, unfiltered, as a new bitmap like the device's.
package gpu;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import jp.co.cyberagent.android.gpuimage.PixelBuffer;

@Implements(PixelBuffer.class)
public class ShadowPixelBuffer {
    private int width, height;
    private GLSurfaceView.Renderer renderer;

    @Implementation
    protected void __constructor__(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected Bitmap getBitmap() {
        ShadowGPUImageRenderer shadow = Shadow.extract(renderer);
        return Bitmap.createScaledBitmap(shadow.image, width, height, true)
                .copy(Bitmap.Config.ARGB_8888, true);
    }

    @Implementation
    protected void destroy() {
    }
}
