/*
 * Launches the sketch once, copies each finished frame through a post hook, then sends real OSC
 * messages and checks the sketch's state and pixels. The tests run in name order and share one
 * sketch, so each test starts from whatever the earlier ones left, such as the row 0 to column 1
 * connection made in test3. Each send waits 300 ms so the sketch can handle the message and redraw
 * before the frame is read.
 */
import static org.junit.Assert.*;

import com.illposed.osc.OSCMessage;
import com.illposed.osc.transport.OSCPortOut;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import processing.core.PApplet;
import processing.core.PImage;

// Starts the sketch once as its main does and drives it with real OSC packets on port 8000.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SavestateTest {
  static savestate_ELO_2010_ sketch = new savestate_ELO_2010_();
  static OSCPortOut out;
  /**
   * RGB triples whose first four match the button names in test4 by index; test5 accepts any of
   * the five.
   */
  static int[][] colours = {{29, 180, 53}, {70, 195, 255}, {250, 154, 194}, {248, 255, 70}, {240, 66, 30}};
  /**
   * Written on the animation thread by post() and read on the test thread, hence volatile.
   */
  static volatile PImage frame;

  public static class Frames {
    public void post() {
      frame = sketch.get();
    }
  }

  @BeforeClass
  public static void start() throws Exception {
    PApplet.runSketch(new String[] {"savestate_ELO_2010_"}, sketch);
    // Waits at most 300 × 100 ms = 30 s for two frames to be drawn.
    for (int i = 0; i < 300 && sketch.frameCount < 2; i++) Thread.sleep(100);
    sketch.registerMethod("post", new Frames());
    out = new OSCPortOut(new InetSocketAddress("localhost", 8000));
    // Gives post() time to store a first frame, since background() and drawn() fail while frame is
    // null.
    Thread.sleep(300);
  }

  static void send(String address, float value) throws Exception {
    out.send(new OSCMessage(address, Collections.singletonList(value)));
    Thread.sleep(300);
  }

  static int background() {
    // The pixel at (5, 5) stands for the whole background.
    return frame.get(5, 5);
  }

  // whether dark pixels are drawn in the line centred at y
  static boolean drawn(int y) {
    for (int x = 200; x < 824; x++) {
      // Checks a band 31 pixels tall, from y−15 to y+15, for x from 200 to 823.
      for (int dy = -15; dy <= 15; dy++) if (sketch.brightness(frame.get(x, y + dy)) < 80) return true;
    }
    return false;
  }

  @Test
  public void test1StartShowsWhiteWindowWithTitles() {
    assertEquals(1024, frame.width);
    assertEquals(740, frame.height);
    assertEquals(sketch.color(255), background());
    assertTrue(drawn(154) && drawn(400) && drawn(646));
  }

  @Test
  public void test2RouterConnectsRowsAndFirstColumnWins() throws Exception {
    send("/Words/router/2/3", 1);
    assertEquals(3, sketch.checkConnection(2));
    assertTrue(drawn(463));
    // With columns 0 and 3 both on, the lower column is expected.
    send("/Words/router/2/0", 1);
    assertEquals(0, sketch.checkConnection(2));
    send("/Words/router/2/0", 0);
    send("/Words/router/2/3", 0);
    assertEquals(-1, sketch.checkConnection(2));
    assertFalse(drawn(463));
  }

  @Test
  public void test3FaderPicksWordOfItsList() throws Exception {
    send("/Words/router/0/1", 1);
    send("/Words/fader1", 0.95f);
    assertEquals(9, sketch.knobValue[1]);
    assertTrue(drawn(93));
    int[] before = sketch.knobValue.clone();
    send("/Words/fader7", 1);
    assertArrayEquals(before, sketch.knobValue);
  }

  @Test
  public void test4ColourButtonsAndGrey() throws Exception {
    String[] buttons = {"green", "blue", "pink", "yellow"};
    for (int i = 0; i < buttons.length; i++) {
      int was = background();
      // A value of 0 is expected to leave the colour unchanged.
      send("/Words/" + buttons[i], 0);
      assertEquals(was, background());
      send("/Words/" + buttons[i], 1);
      assertEquals(sketch.color(colours[i][0], colours[i][1], colours[i][2]), background());
    }
    send("/Words/grey", 1);
    assertEquals(sketch.color(240), background());
    assertFalse(drawn(154) || drawn(400) || drawn(646));
  }

  @Test
  public void test5ColorChangeGivesOneOfSixChoices() throws Exception {
    send("/Words/grey", 1);
    send("/Words/colorChange", 1);
    int c = background();
    assertNotEquals(sketch.color(240), c);
    int[] rgb = {(int) sketch.red(c), (int) sketch.green(c), (int) sketch.blue(c)};
    // Passes when every channel is at least 50, or when the colour is one of the five listed
    // triples.
    assertTrue(Arrays.stream(rgb).allMatch(v -> v >= 50) || Arrays.stream(colours).anyMatch(f -> Arrays.equals(f, rgb)));
  }

  @Test
  public void test6OtherAddressesAreIgnored() throws Exception {
    int was = background();
    send("/Other/pink", 1);
    assertEquals(was, background());
  }
}
