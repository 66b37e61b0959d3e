package reflect;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the helper library the credits screen calls: it asks the package manager directly.
 */
public final class PackageManagerHelper {

    private PackageManagerHelper() {
    }

    public static PackageInfo getPackageInfo(PackageManager packageManager, String packageName,
                                             int flags) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, flags);
    }
}
