/*
 * Checks nine fixed package names through the package manager. For each index, it records whether
 * the package is installed with a non-empty version name, and that version. The results sit in
 * static arrays shared by every caller. checkAllPackages checks the indices in order and sets
 * checkFailed on the first runtime exception.
 */
package app.root;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class RootChecker {

  public static final String[] packageNames =
      { "com.noshufou.android.su", "eu.chainfire.supersu", "eu.chainfire.supersu.pro",
          "com.koushikdutta.superuser", "com.kingroot.kinguser", "com.kingteam.user",
          "com.kingouser.com", "me.phh.superuser", "com.topjohnwu.magisk" };
  /**
   * These arrays match packageNames by index and are never cleared, so a hit from an earlier run
   * stays recorded.
   */
  public static final boolean[] packageFound = new boolean[9];
  public static final String[] packageVersions = new String[9];
  public static boolean checkFailed = false;

  public static void checkPackage(Activity act, int pos) {
    String packageName = packageNames[pos];
    String packageVersion = "";
    boolean found = false;

    try {
      PackageInfo packageInfo = act.getPackageManager().getPackageInfo(packageName, 0);
      // A package that is not found keeps the empty default.
      packageVersion = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException ignore) {
    }

    // An installed package whose versionName is null or empty counts as not found.
    if (packageVersion != null && !"".equals(packageVersion)) {
      found = true;
    }
    if (found) {
      packageFound[pos] = true;
      packageVersions[pos] = packageVersion;
    }
  }

  public static void checkAllPackages(Activity act) {
    //Report runtime exceptions and mark the check as failed
    try {
      checkPackage(act, 0);
      checkPackage(act, 1);
      checkPackage(act, 2);
      checkPackage(act, 3);
      checkPackage(act, 4);
      checkPackage(act, 5);
      checkPackage(act, 6);
      checkPackage(act, 7);
      checkPackage(act, 8);
    } catch (RuntimeException ex) {
      // A runtime exception skips the remaining indices, but earlier results stay recorded.
      g3.c.a().b(ex);
      checkFailed = true;
    }
  }

}
