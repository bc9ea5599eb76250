// Stand-in for Luban (not served at this API): compresses images with BitmapFactory/Bitmap.compress, reports each.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Luban {

    /** Longest side of a compressed image, in pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "Luban");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final List<String> mPaths;
    private final int mIgnoreBy;
    private final String mTargetDir;
    private final CompressionPredicate mPredicate;
    private final OnCompressListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Luban(Builder builder) {
        mPaths = builder.mPaths;
        mIgnoreBy = builder.mIgnoreBy;
        mTargetDir = builder.mTargetDir;
        mPredicate = builder.mPredicate;
        mListener = builder.mListener;
    }

    /**
     * The context is ignored in this stub. Luban uses it to find a cache folder when no target dir
     * is set. Here a null target dir gives a file path relative to the process's working directory
     * instead.
     */
    public static Builder with(Context context) {
        return new Builder();
    }

    /** Compresses the images one by one off the main thread; the listener hears each on the main thread. */
    private void launch() {
        for (final String path : mPaths) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onStart();
                        }
                    });
                    try {
                        final File result = compress(path);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onSuccess(result);
                            }
                        });
                    } catch (final IOException e) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onError(e);
                            }
                        });
                    }
                }
            });
        }
    }

    private void post(Runnable runnable) {
        if (mListener != null) {
            mHandler.post(runnable);
        }
    }

    /** Small files and files the predicate rejects are passed through as they are. */
    private File compress(String path) throws IOException {
        File source = new File(path);
        if ((mPredicate != null && !mPredicate.apply(path)) || source.length() <= mIgnoreBy * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side is at most 1280 px. Luban's own size rule
        // works from the aspect ratio and long side rather than a fixed 1280 limit.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // The image is decoded without reading its EXIF orientation, so JPEGs are not rotated
        // upright as Luban does before compressing them.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode image " + path);
        }
        File target = new File(mTargetDir, System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }

    public static class Builder {

        private final List<String> mPaths = new ArrayList<>();
        private int mIgnoreBy = 100;
        private String mTargetDir;
        private CompressionPredicate mPredicate;
        private OnCompressListener mListener;

        Builder() {
        }

        /** Takes paths (String) or files (File). */
        public <T> Builder load(List<T> list) {
            for (T item : list) {
                mPaths.add(item instanceof File ? ((File) item).getAbsolutePath() : String.valueOf(item));
            }
            return this;
        }

        /** Files up to this many KB are not compressed. */
        public Builder ignoreBy(int size) {
            mIgnoreBy = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            mPredicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        public void launch() {
            new Luban(this).launch();
        }
    }
}
