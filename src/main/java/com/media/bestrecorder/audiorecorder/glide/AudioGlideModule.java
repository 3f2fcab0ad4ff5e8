/*
 * When Glide sets up its components, hands an AudioBitmapLoader keyed by the String and Bitmap
 * classes to registry.b; applyOptions leaves the builder unchanged.
 */
package com.media.bestrecorder.audiorecorder.glide;

import android.content.Context;
import android.graphics.Bitmap;

import unnamed.AppGlideModule;
import unnamed.AudioBitmapLoader;
import unnamed.Glide;
import unnamed.GlideBuilder;
import unnamed.Registry;

public class AudioGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.b(String.class, Bitmap.class, new AudioBitmapLoader());
    }

    @Override
    public void applyOptions(final Context context, GlideBuilder builder) {
    }
}
