package com.raldeno.view;

/**
 * Kept as the type of MyFragment's util field, which is never used; MyFragment starts the camera
 * and gallery intents itself.
 */
public class PhotoPickUtil {
}
