/* Stand-in for the private com.sxwz.qcodelib base library (not served by any registry here): the pull-up footer of RefreshView. */
package com.sxwz.qcodelib.container;

import android.content.Context;

public class DefaultFooter extends DefaultHeader {

    public DefaultFooter(Context context) {
        super(context, new String[]{"上拉加载更多", "松开加载更多", "正在加载..."});
    }
}
