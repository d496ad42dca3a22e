/*
 * Lets Glide reread a ByteBuffer from its start: the factory wraps each incoming buffer, and
 * rewindAndGet resets the position before handing that same buffer back.
 */
package app.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 字节缓冲区倒带器
 * 用于将字节缓冲区倒带到起始位置
 */
public class ByteBufferRewinder
        implements DataRewinder<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Only the position is reset, so the limit stays where it was and the same bytes can be read
     * again; the cast to Buffer calls the position method that Buffer itself declares.
     */
    @Override
    @NonNull
    public ByteBuffer rewindAndGet() {
//      倒回起始位置后返回缓冲区
        ((Buffer) this.buffer).position(0);
        return this.buffer;
    }

    @Override
    public void cleanup() {
    }

    /**
     * ByteBuffer 工厂类
     * 用于创建 ByteBufferRewinder 实例
     */
    public static class Factory
            implements DataRewinder.Factory<ByteBuffer> {
        @Override
        @NonNull
        public Class<ByteBuffer> getDataClass() {
//          获取数据类型为 ByteBuffer
            return ByteBuffer.class;
        }

        @Override
        @NonNull
        public DataRewinder<ByteBuffer> build(ByteBuffer buffer) {
//          创建 ByteBufferRewinder 实例
            return new ByteBufferRewinder(buffer);
        }
    }
}
