// Stand-in for SVGAPlayer's SVGAVideoEntity (yyued/SVGAPlayer-Android, JitPack only): a parsed SVGA
// animation. The renderer is not rebuilt, so an entity holds no frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
