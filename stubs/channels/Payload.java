// Stand-in for the payload of channels.Channel.dispatch (type only).
package channels;

public class Payload {
}
