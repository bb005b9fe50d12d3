/*
 * A callback that receives a message type code and an untyped payload.
 */
package unnamed;

public interface MessageHandler {
  void handleMessage(int type, Object data);
}
