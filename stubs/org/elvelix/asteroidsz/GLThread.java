package org.elvelix.asteroidsz;

import android.opengl.GLSurfaceView.Renderer;

import com.badlogic.gdx.backends.android.AndroidApplication;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for GLSurfaceView's GL thread, which never runs under Robolectric: gives libGDX's
 * AndroidGraphics a surface of the given size, then draws frames through its renderer callbacks, with a
 * GL10 that answers "OpenGL ES 2.0" to every string query and does nothing else.
 */
public class GLThread {
	final GL10 gl = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (p, m, a) -> m.getReturnType() == String.class ? "OpenGL ES 2.0" : null);
	final Renderer renderer;

	public GLThread(AndroidApplication app, int width, int height) {
		renderer = (Renderer)app.getGraphics();
		renderer.onSurfaceCreated(gl, null); renderer.onSurfaceChanged(gl, width, height);
	}

	public void drawFrames(int howMany) { for (int i = 0; i < howMany; i++) renderer.onDrawFrame(gl); }
}
