package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the phone's EGL context, which EGL10's constants build; the real one builds a native GL.
 */
public class EGLContextImpl extends EGLContext {
	public EGLContextImpl(long context) {}
	@Override public GL getGL() { return null; }
}
