/*
 * Forwards a broadcast to the subclass's postFlush() only when its REVEIVERKEY int extra equals
 * ODinBoxBaseActivity.POSTFLUSH; any other value, or a missing extra (read as 0), is ignored.
 */
package com.welbetec.box.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welbetec.box.odin.ODinBoxBaseActivity;

public abstract class PostFlushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		switch (intent.getIntExtra(ODinBoxBaseActivity.REVEIVERKEY, 0)) {
		case ODinBoxBaseActivity.POSTFLUSH:
			postFlush();
			break;

		default:
			break;
		}
	}

	/**
	 * Called on the receiving thread for each matching broadcast; subclasses supply the refresh
	 * work.
	 */
	public abstract void postFlush();

}
