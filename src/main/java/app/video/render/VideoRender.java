package app.video.render;

import android.graphics.Bitmap;
import android.view.View;

import app.media.video.callback.CacheCallback;
import app.media.video.callback.MediaSource;
import app.media.video.render.gl.GlRenderer;

import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;

import java.io.File;

/**
 * Video render target; getRenderView supplies the View that shows frames, and release ends its
 * use.
 */
public interface VideoRender {
    void setVideoSource(MediaSource history, boolean smooth);

    void setRenderMode(int mode);

    void setGLEffectFilter(GSYVideoGLView.c filter);

    void setGLRenderer(GlRenderer glRenderer);

    void setGLMVPMatrix(float[] MVPMatrix);

    View getRenderView();

    Bitmap captureBitmap();

    /**
     * The outcome reaches the caller through cacheCallback, not through a return value.
     */
    void saveToFile(File file, boolean smooth, CacheCallback cacheCallback);

    void release();
}
