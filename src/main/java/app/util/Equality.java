package app.util;

/**
 * 比较工具类
 * 用于比较两个对象是否相等
 */
public final class Equality {
    /**
     * True when both are null. Otherwise the result comes from a's equals method.
     */
    public static boolean areEqual(Object a, Object b) {
        if(a == b) return true; // 引用相同
        if(a == null) return false; // a为null
        return a.equals(b); // 比较equals方法
    }
}
