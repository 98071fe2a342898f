// Stand-in for the Matisse library's GlideEngine (not served by Maven Central): only the members
// this app calls.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The Glide (3.x) image engine choice.
 */
public class GlideEngine implements ImageEngine {
}
