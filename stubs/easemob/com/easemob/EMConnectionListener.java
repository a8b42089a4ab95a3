// Stand-in for the Easemob chat SDK (com.easemob): listener of the client's connection to the chat server.
package com.easemob;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
