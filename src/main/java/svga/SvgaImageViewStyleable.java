package svga;

/**
 * Attribute indexes for SVGAImageView.
 */
public final class SvgaImageViewStyleable {
  /** Attributes that can be used with a SVGAImageView. */
  public static final int[] SVGAImageView = {
      2130968634, 2130968649, 2130968831, 2130969069,
      2130969357, 2130969632
  };
  /**
   * Each index is a position in the SVGAImageView array above, so the two must change together.
   */
  public static final int SVGAImageView_antiAlias = 0;
  public static final int SVGAImageView_autoPlay = 1;
  public static final int SVGAImageView_clearsAfterStop = 2;
  public static final int SVGAImageView_fillMode = 3;
  public static final int SVGAImageView_loopCount = 4;
  public static final int SVGAImageView_source = 5;
}
