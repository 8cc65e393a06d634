/*
 * Holds the app's permission name as a string constant.
 */
package com.welbetec.box;

public final class Manifest {
  public static final class permission {
    public static final String box = "getui.permission.GetuiService.com.gaeamobile.fff2.box";
  }
}
