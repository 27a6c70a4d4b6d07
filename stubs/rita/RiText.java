// A replacement for RiTa's RiText, written from the sketch's calls: a line of text that draws
// itself, in black and in the default font, after each frame of the sketch's draw().
package rita;

import processing.core.PApplet;
import processing.core.PFont;

public class RiText {
  private static String defaultFontName;
  private static PFont defaultFont;

  private final PApplet p;
  private final float x, y;
  private final int alignment;
  private String text;
  private boolean visible = true;

  public static void setDefaultFont(String name) {
    defaultFontName = name;
    defaultFont = null;
  }

  public RiText(PApplet p, String text, float x, float y, int alignment) {
    this.p = p;
    this.text = text;
    this.x = x;
    this.y = y;
    this.alignment = alignment;
    if (defaultFont == null && defaultFontName != null) defaultFont = p.loadFont(defaultFontName);
    p.registerMethod("draw", this);
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public void draw() {
    if (!visible) return;
    if (defaultFont != null) p.textFont(defaultFont);
    p.fill(0);
    p.textAlign(alignment, PApplet.CENTER);
    p.text(text, x, y);
  }
}
