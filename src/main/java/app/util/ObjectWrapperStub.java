/*
 * Implements IObjectWrapper and passes that interface's full name to its base constructor; it adds
 * no members.
 */
package app.util;

import com.google.ar.core.dependencies.d_2;
import com.google.vr.dynamite.client.IObjectWrapper;

/**
 * 对象包装实现类
 */
public class ObjectWrapperStub extends d_2 implements IObjectWrapper {
    public ObjectWrapperStub() {
        super("com.google.vr.dynamite.client.IObjectWrapper");
    }
}
