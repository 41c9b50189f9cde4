// Stand-in for AndroidEventBus's EventBus (org.simple.eventbus), written from this app's calls; not the library's code.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers each posted event on the main thread to every registered @Subscriber method whose
 * parameter type accepts it.
 */
public final class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final Map<Object, List<Method>> mSubscribers = new IdentityHashMap<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /**
     * Registering an object that is already registered changes nothing.
     */
    public synchronized void register(Object subscriber) {
        if (mSubscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        // Framework classes declare no subscribers, so the scan stops at them.
        for (Class<?> c = subscriber.getClass(); c != null && !c.getName().startsWith("android") && !c.getName().startsWith("java"); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscriber.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        mSubscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        mSubscribers.remove(subscriber);
    }

    public void post(Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private void deliver(Object event) {
        Map<Object, List<Method>> subscribers;
        synchronized (this) {
            subscribers = new IdentityHashMap<>(mSubscribers);
        }
        for (Map.Entry<Object, List<Method>> entry : subscribers.entrySet()) {
            for (Method method : entry.getValue()) {
                // Matching here uses the parameter type alone and ignores any @Subscriber tag. In
                // AndroidEventBus, post(event) reaches only methods subscribed under the default
                // tag.
                if (!method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                try {
                    method.invoke(entry.getKey(), event);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }
}
