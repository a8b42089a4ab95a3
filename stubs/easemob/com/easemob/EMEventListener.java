// Stand-in for the Easemob chat SDK (com.easemob): listener of chat events (new messages).
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}
