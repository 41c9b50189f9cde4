package com.zenroro.beat;

import android.content.Context;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host has no RenderScript. Robolectric's own shadow hands out a context whose scripts do
 * nothing (a blur returns its input unchanged); this one fails as a device without RenderScript
 * does, so that glide-transformations' BlurTransformation blurs with its Java fallback.
 */
@Implements(RenderScript.class)
public class NoRenderScript {

    @Implementation
    protected static RenderScript internalCreate(Context context, int sdkVersion, RenderScript.ContextType type, int flags) {
        throw new RSRuntimeException("RenderScript is not available in this host");
    }
}
