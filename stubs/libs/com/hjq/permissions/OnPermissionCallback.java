// Stand-in for OnPermissionCallback of XXPermissions (not served): the result of one request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * @param all true when every requested permission was granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * @param never true when a denied permission may no longer be asked for (the user chose "don't ask again")
     */
    void onDenied(List<String> permissions, boolean never);
}
