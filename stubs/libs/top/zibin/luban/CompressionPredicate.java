// Stand-in for Luban's CompressionPredicate (not served): decides which paths are compressed.
package top.zibin.luban;

public interface CompressionPredicate {

    /** @return true to compress the image at path, false to pass it through unchanged */
    boolean apply(String path);
}
