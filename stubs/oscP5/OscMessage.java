// A replacement for oscP5's OscMessage, written from the sketch's calls: one OSC message received.
package oscP5;

import com.illposed.osc.OSCMessage;

public class OscMessage {
  private final OSCMessage message;

  OscMessage(OSCMessage message) {
    this.message = message;
  }

  public String addrPattern() {
    return message.getAddress();
  }

  public OscArgument get(int index) {
    return new OscArgument(message.getArguments().get(index));
  }
}
