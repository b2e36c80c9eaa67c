// Stand-in for the AmneziaWG backend's tunnel state.
package awg;

public enum ConnectionStatus { DOWN, TOGGLE, UP }
