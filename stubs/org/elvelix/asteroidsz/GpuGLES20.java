package org.elvelix.asteroidsz;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Stand-in for the GPU's answers to libGDX's shader checks: every shader compiles and every program
 * links; any other number read is 0 and any string (such as the extension list) is empty. Registered in
 * robolectric.properties.
 */
@Implements(GLES20.class)
public class GpuGLES20 extends ShadowGLES20 {
	@Implementation protected static void glGetShaderiv(int shader, int pname, IntBuffer params) { params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0); }
	@Implementation protected static void glGetProgramiv(int program, int pname, IntBuffer params) { params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0); }
	@Implementation protected static String glGetString(int name) { return ""; }
}
