// Stand-in for SVGAPlayer's SVGACallback (yyued/SVGAPlayer-Android, JitPack only): playback events
// of an SVGAImageView.
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onStep(int frame, double percentage);
}
