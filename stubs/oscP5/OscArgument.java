// A replacement for oscP5's OscArgument, written from the sketch's calls: one argument of an OSC message.
package oscP5;

public class OscArgument {
  private final Object value;

  OscArgument(Object value) {
    this.value = value;
  }

  public float floatValue() {
    return ((Number) value).floatValue();
  }
}
