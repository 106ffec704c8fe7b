/*
 * Stand-in for arouter-api: the served library finds routes by scanning the APK's dex for the
 * tables its annotation processor writes, neither of which exists here. This one reads the
 * @Route path (kept in the class file only) of each activity in the manifest, starts the routed
 * activity, and runs the generated <Class>$$ARouter$$Autowired classes on inject.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final ARouter instance = new ARouter();

    private final Map<String, Class<?>> routes = new HashMap<>();
    private Application application;

    public static void init(Application application) {
        instance.application = application;
        // Calling init again here clears and rebuilds the route table, whereas ARouter ignores
        // every init after the first.
        instance.routes.clear();
        try {
            ActivityInfo[] activities = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo activity : activities) {
                Class<?> cls = Class.forName(activity.name);
                String path = routePath(cls);
                if (path != null) {
                    instance.routes.put(path, cls);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ARouter getInstance() {
        return instance;
    }

    public void inject(Object target) {
        try {
            Class<?> syringe = Class.forName(target.getClass().getName() + "$$ARouter$$Autowired");
            ((ISyringe) syringe.getDeclaredConstructor().newInstance()).inject(target);
        } catch (ReflectiveOperationException e) {
            // no fields to inject
        }
    }

    public Postcard build(String path) {
        return new Postcard(application, routes.get(path));
    }

    /**
     * The registered provider of a service: none is registered here.
     */
    public <T> T navigation(Class<? extends T> service) {
        // This stub always returns null, unlike ARouter, which returns the registered provider
        // that implements the requested service.
        return null;
    }

    /**
     * The path of the class's @Route annotation, read from its class file, or null.
     */
    private static String routePath(Class<?> cls) throws IOException {
        try (InputStream stream = cls.getClassLoader().getResourceAsStream(cls.getName().replace('.', '/') + ".class")) {
            DataInputStream in = new DataInputStream(stream);
            in.skipBytes(8);
            int count = in.readUnsignedShort();
            Object[] pool = new Object[count];
            for (int i = 1; i < count; i++) {
                int tag = in.readUnsignedByte();
                if (tag == 1) {
                    pool[i] = in.readUTF();
                } else if (tag == 5 || tag == 6) {
                    in.skipBytes(8);
                    i++;
                } else if (tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20) {
                    in.skipBytes(2);
                } else if (tag == 15) {
                    in.skipBytes(3);
                } else {
                    in.skipBytes(4);
                }
            }
            in.skipBytes(6);
            in.skipBytes(2 * in.readUnsignedShort());
            for (int members = 0; members < 2; members++) {
                for (int n = in.readUnsignedShort(); n > 0; n--) {
                    in.skipBytes(6);
                    skipAttributes(in);
                }
            }
            for (int n = in.readUnsignedShort(); n > 0; n--) {
                String name = (String) pool[in.readUnsignedShort()];
                int length = in.readInt();
                if (!"RuntimeInvisibleAnnotations".equals(name)) {
                    in.skipBytes(length);
                    continue;
                }
                for (int a = in.readUnsignedShort(); a > 0; a--) {
                    boolean route = ROUTE.equals(pool[in.readUnsignedShort()]);
                    for (int p = in.readUnsignedShort(); p > 0; p--) {
                        String element = (String) pool[in.readUnsignedShort()];
                        int valueTag = in.readUnsignedByte();
                        int index = in.readUnsignedShort();
                        if (valueTag == 'e') {
                            in.skipBytes(2);
                        } else if (route && valueTag == 's' && "path".equals(element)) {
                            return (String) pool[index];
                        }
                    }
                }
            }
            return null;
        }
    }

    private static void skipAttributes(DataInputStream in) throws IOException {
        for (int n = in.readUnsignedShort(); n > 0; n--) {
            in.skipBytes(2);
            in.skipBytes(in.readInt());
        }
    }
}
