/*
 * Makes a name-based version 3 (MD5) UUID from two random UUIDs and the current time.
 */
package com.welbetec.box.http.util;

import java.util.Date;
import java.util.UUID;

public class UUIDGenerator {
	
	public UUID generateVer3UUID(){
		String seed = UUID.randomUUID().toString() + new Date().getTime() + UUID.randomUUID().toString();
		return UUID.nameUUIDFromBytes(seed.getBytes());
	}

}
