/*
 * Holds one detected object: a label, a score and an optional bounding box in integer coordinates.
 * Only the box is exposed. The box gives its top-left corner plus a width and height, so the right
 * edge is left + width and the bottom edge is top + height.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 检测对象类
 * 用于存储检测对象的相关信息
 */
public final class DetectedObject {
    @SerializedName("score")
    private float score;

    @SerializedName("name")
    @NotNull
    private String name = "";

    /**
     * Null when the response has no location object.
     */
    @SerializedName("location")
    @Nullable
    private BoundingBox location;

    /**
     * 获取矩形框信息
     * @return 矩形框信息
     */
    @Nullable
    public final BoundingBox getLocation() {
        return location;
    }

    /**
     * 矩形框信息类
     */
    public static final class BoundingBox {
        /**
         * For example, left 10 with width 50 puts the right edge at 60.
         */
        @SerializedName("width")
        private int width;

        @SerializedName("left")
        private int left;

        @SerializedName("top")
        private int top;

        @SerializedName("height")
        private int height;

        /**
         * 获取宽度
         * @return 宽度
         */
        public final int getWidth() {
            return width;
        }

        /**
         * 获取左上角x坐标
         * @return 左上角x坐标
         */
        public final int getLeft() {
            return left;
        }

        /**
         * 获取高度
         * @return 高度
         */
        public final int getHeight() {
            return height;
        }

        /**
         * 获取左上角y坐标
         * @return 左上角y坐标
         */
        public final int getTop() {
            return top;
        }
    }
}
