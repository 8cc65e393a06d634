/* Stand-in for the private com.sxwz.qcodelib base library (not served by any registry here): the host activity of ZFragments. */
package com.sxwz.qcodelib.base;

/** Same life cycle as ZActivity (a ZActivity, so code that casts its host to ZActivity works). */
public abstract class ZFragmentActivity extends ZActivity {
}
