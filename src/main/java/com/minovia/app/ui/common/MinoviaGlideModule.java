package com.minovia.app.ui.common;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/** Makes Glide generate GlideApp and GlideRequest in this package. */
@GlideModule
public final class MinoviaGlideModule extends AppGlideModule {
}
