// A replacement for the oscP5 library, written from the sketch's calls: it hears OSC over UDP
// through JavaOSC and hands every message to the parent's oscEvent(OscMessage).
package oscP5;

import com.illposed.osc.MessageSelector;
import com.illposed.osc.OSCMessage;
import com.illposed.osc.messageselector.JavaRegexAddressMessageSelector;
import com.illposed.osc.messageselector.OSCPatternAddressMessageSelector;
import com.illposed.osc.transport.OSCPortIn;
import java.io.IOException;
import java.lang.reflect.Method;

public class OscP5 {
  private final OSCPortIn portIn;

  public OscP5(Object parent, int port) {
    try {
      portIn = new OSCPortIn(port);
      listen(new JavaRegexAddressMessageSelector(".*"), parent, parent.getClass().getMethod("oscEvent", OscMessage.class), true);
    } catch (IOException | NoSuchMethodException e) {
      throw new RuntimeException(e);
    }
    portIn.startListening();
  }

  // messages sent to exactly addrPattern go to target's methodName, with the message's arguments
  public void plug(Object target, String methodName, String addrPattern) {
    for (Method method : target.getClass().getMethods()) {
      if (method.getName().equals(methodName)) {
        listen(new OSCPatternAddressMessageSelector(addrPattern), target, method, false);
        return;
      }
    }
    System.out.println("### oscP5: " + target.getClass().getName() + " has no method " + methodName + "; " + addrPattern + " is not plugged");
  }

  private void listen(MessageSelector selector, Object target, Method method, boolean wholeMessage) {
    portIn.getDispatcher().addListener(selector, event -> {
      OSCMessage message = event.getMessage();
      try {
        method.invoke(target, wholeMessage ? new Object[] {new OscMessage(message)} : message.getArguments().toArray());
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
  }
}
