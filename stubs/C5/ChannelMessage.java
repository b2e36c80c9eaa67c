// Stand-in for the message a plugin's message channel sends (type only).
package C5;

public class ChannelMessage {
}
