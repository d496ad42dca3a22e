/*
 * Turns raw bytes or a stream into a String. decodeBytes wraps the array in a stream and calls
 * decodeStream. decodeStream copies everything into memory through StreamCopier and then decodes
 * it, trying UTF-8, then US-ASCII, then the platform default charset. Failures are logged and
 * yield null.
 */
package app.task;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class BytesDecoder {

    /**
     * If decode failed or data is empty returns null
     *
     * @param data byte[]
     * @return decoded string
     */
    public static String decodeBytes(byte[] data) {
        // Only a null array returns early here; an empty array still goes through decodeStream.
        if (data == null) {
            if (LogConfig.enabled) {
                Logger.log("data is empty");
            }
            return null;
        }
        ByteArrayInputStream inputStream = null;
        try {
            inputStream = new ByteArrayInputStream(data);
            // The array length is passed as the byte count the copy should expect.
            return decodeStream(inputStream, (long) data.length);
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
            return null;
        } finally {
            // Runs after the return inside try as well as after a caught exception, so the stream
            // is closed on every path.
            StreamCloser.close(inputStream);
        }
    }

    public static String decodeStream(InputStream inputStream, Long length) {
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            // If copy reports false, nothing is decoded and the method falls through to return
            // null.
            if (StreamCopier.copy(inputStream, length, outputStream, CopyOptions.defaults())) {
                String result;
                try {
                    // Charset names are looked up by string, and an unrecognised name raises
                    // UnsupportedEncodingException; each nested catch handles that by trying the
                    // next charset.
                    result = new String(outputStream.toByteArray(), "utf8");
                } catch (UnsupportedEncodingException e) {
                    try {
                        result = new String(outputStream.toByteArray(), "US-ASCII");
                    } catch (UnsupportedEncodingException ex) {
                        result = new String(outputStream.toByteArray());
                    }
                }
                return result;
            }
        } catch (Exception e) {
            // Unlike decodeBytes, this path logs the exception only when logging is enabled.
            if (LogConfig.enabled) {
                Logger.error("decode exception", e);
            }
        } finally {
            StreamCloser.close(outputStream);
        }
        return null;
    }
}
