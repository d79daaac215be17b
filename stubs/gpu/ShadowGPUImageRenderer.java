// Stand-in for the GPU, which these machines don't have: a Robolectric shadow that records the
// image handed to GPUImageRenderer, so that ShadowPixelBuffer can give it back.
package gpu;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(GPUImageRenderer.class)
public class ShadowGPUImageRenderer {
    @RealObject
    private GPUImageRenderer realRenderer;
    Bitmap image;

    @Implementation
    protected void setImageBitmap(Bitmap bitmap, boolean recycle) {
        image = bitmap;
        reflector(RendererReflector.class, realRenderer).setImageBitmap(bitmap, recycle);
    }

    @ForType(GPUImageRenderer.class)
    interface RendererReflector {
        @Direct
        void setImageBitmap(Bitmap bitmap, boolean recycle);
    }
}
