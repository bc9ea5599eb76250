// Stand-in for Luban's OnCompressListener (not served, 1.x signatures): reported once per image.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
