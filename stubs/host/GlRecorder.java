/*
 * Records each GL10 call and answers 0, false or null, drawing nothing, unlike a real GL10
 * context, which renders and reports live state.
 */
package host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's GPU: a GL10 that records every call it receives and hands out texture
 * names from glGenTextures. It draws nothing.
 */
public class GlRecorder implements InvocationHandler {
    public record Call(String name, Object[] args) {
    }

    public final List<Call> calls = new ArrayList<>();
    public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);
    private int nextTexture = 1;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "GlRecorder";
        }
        calls.add(new Call(method.getName(), args));
        if (method.getName().equals("glGenTextures") && args[1] instanceof int[]) {
            for (int i = 0; i < (int) args[0]; i++) {
                ((int[]) args[1])[(int) args[2] + i] = nextTexture++;
            }
        }
        Class<?> type = method.getReturnType();
        return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null;
    }
}
