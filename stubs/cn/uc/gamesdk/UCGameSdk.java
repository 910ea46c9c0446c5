/*
 * Stand-in for the UC game SDK: no account, payment or server. It keeps the registered event
 * receivers and delivers events to their @Subscribe methods on the main thread; init checks the
 * game id, and exit asks the player in a dialog whether to leave.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An initSdk call sets the flag that exit needs only when its gameParams is a GameParamInfo with a
 * positive game id; otherwise exit, given an activity, throws AliNotInitException. send queues
 * delivery on the main looper, so the event reaches receivers registered by the time that post
 * runs, after the caller has returned. An exception thrown by a handler comes out on the main
 * thread wrapped in a RuntimeException.
 */
public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final int ON_INIT_SUCC = 1;
    private static final int ON_INIT_FAILED = 2;
    private static final int ON_EXIT_SUCC = 15;
    private static final int ON_EXIT_CANCELED = 16;

    private static final UCGameSdk sdk = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private boolean initialised;

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        Log.d(TAG, "registerSDKEventReceiver");
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        Log.d(TAG, "unregisterSDKEventReceiver");
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        Log.d(TAG, "initSdk " + params);
        Object gameParams = params.get("gameParams");
        if (gameParams instanceof GameParamInfo && ((GameParamInfo) gameParams).getGameId() > 0) {
            initialised = true;
            send(ON_INIT_SUCC, null);
        } else {
            send(ON_INIT_FAILED, "gameParams has no game id");
        }
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!initialised) {
            throw new AliNotInitException();
        }
        Log.d(TAG, "exit: asking whether to leave the game");
        new AlertDialog.Builder(activity)
                .setMessage("Leave the game?")
                .setPositiveButton("Leave", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        send(ON_EXIT_SUCC, "exit");
                    }
                })
                .setNegativeButton("Stay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        send(ON_EXIT_CANCELED, "stay");
                    }
                })
                .show();
    }

    /**
     * Delivers an event to every registered receiver's methods marked @Subscribe(event = event),
     * on the main thread, with arg where the method takes one. The SDK's own screens (login, pay,
     * privileges) send their events this way.
     */
    public void send(final int event, final Object arg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : receivers) {
                    deliver(receiver, event, arg);
                }
            }
        });
    }

    private static void deliver(SDKEventReceiver receiver, int event, Object arg) {
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null || subscribe.event() != event) {
                continue;
            }
            Log.d(TAG, "event " + event + " -> " + method.getName() + "(" + arg + ")");
            method.setAccessible(true);
            try {
                method.invoke(receiver, method.getParameterTypes().length == 0 ? new Object[0] : new Object[] {arg});
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }
}
