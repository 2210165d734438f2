/*
 * GLSurfaceView with an OpenGL ES 2.0 context whose renderer only fills the viewport with opaque
 * black every frame.
 */
package com.telvolia.ar;

import android.app.Activity;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * AR 识别的预览视图：EasyAR 引擎初始化成功后创建，随界面 onResume/onPause。
 * 识别画面由引擎绘制，这里只清屏。
 */
public class GLView extends GLSurfaceView {

    public GLView(Activity activity, String cloudServerAddress, String cloudKey, String cloudSecret) {
        super(activity);
        // Must run before setRenderer, as GLSurfaceView requires for choosing the context version.
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                GLES20.glClearColor(0f, 0f, 0f, 1f);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                // Keeps the viewport matched to the surface size after each resize or rotation.
                GLES20.glViewport(0, 0, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
        });
    }
}
