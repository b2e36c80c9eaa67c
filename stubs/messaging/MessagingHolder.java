// Stand-in for FlutterFire's messaging plugin instance as a holder names it (type only).
package messaging;

public class MessagingHolder {
}
