// Stand-in for the Matisse library's ImageEngine (not served by Maven Central): only what this
// app uses (the type of an engine).
package com.zhihu.matisse.engine;

/**
 * The image loader Matisse's own grid would draw its thumbnails with. Picking here goes through
 * the platform picker, which draws its own, so an engine is only taken.
 */
public interface ImageEngine {
}
