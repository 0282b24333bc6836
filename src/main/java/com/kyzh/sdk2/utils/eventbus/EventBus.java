package com.kyzh.sdk2.utils.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * 进程内的消息总线：post 的内容在主线程交给所有已注册的接收者
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final ArrayList<Receiver> receivers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Receiver {
        void onEvent(String message);
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Receiver receiver) {
        receivers.add(receiver);
    }

    public synchronized void unregister(Receiver receiver) {
        receivers.remove(receiver);
    }

    public void post(final String message) {
        final ArrayList<Receiver> targets;
        synchronized (this) {
            targets = new ArrayList<>(receivers);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Receiver receiver : targets) {
                    receiver.onEvent(message);
                }
            }
        });
    }
}
