package com.welbetec.box.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PostFlushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the extra value 6001 calls postFlush. A missing extra reads as 0 and is ignored.
		switch (intent.getIntExtra("ReveiverKey", 0)) {
		case 6001:
			postFlush();
			break;

		default:
			break;
		}
	}

	public abstract void postFlush();

}
