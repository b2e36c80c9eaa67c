// Stand-in for the ixrenix VPN library's native log level.
package com.torlanex.ixrenix.log;

public enum NativeLoggerLevel { ERROR, WARN, INFO, DEBUG, TRACE }
