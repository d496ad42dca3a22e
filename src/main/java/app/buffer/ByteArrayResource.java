/*
 * Wraps a byte array as a Glide resource whose size is the array length; get returns the same
 * array on every call.
 */
package app.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

/**
 * 字节数组资源类
 * 用于包装字节数组
 */
public class ByteArrayResource
        implements Resource<byte[]> {
    private final byte[] data;

    public ByteArrayResource(byte[] data) {
        // A null array fails here, at construction, rather than later in getSize or get.
        this.data = Preconditions.checkNotNull(data);
    }

    @Override
    public int getSize() {
        return this.data.length;
    }

    @Override
    @NonNull
    public byte[] get() {
        return this.data;
    }

    @Override
    @NonNull
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public void recycle() {
    }
}
