/*
 * Replaces ARouter's class scan under Robolectric. Given a package name, it returns the names of
 * classes placed directly in that package, taken from every classpath root, whether folder or jar,
 * that ClassUtils's class loader reports. Subpackages are not searched, and nested classes in the
 * package are included by their file names. calls counts each scan.
 */
package com.solneto.wordtovoice.shadows;

import android.content.Context;
import com.alibaba.android.arouter.utils.ClassUtils;
import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** ARouter scans the APK's dex files for generated route classes; under Robolectric scan the JVM classpath instead. */
@Implements(value = ClassUtils.class, isInAndroidSdk = false)
public class ShadowClassUtils {
    /**
     * volatile makes the count visible across threads, though calls++ is not atomic.
     */
    public static volatile int calls;

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        calls++;
        Set<String> result = new HashSet<>();
        String path = packageName.replace('.', '/');
        // Using ClassUtils's own loader means the same classpath roots the library would see.
        ClassLoader cl = ClassUtils.class.getClassLoader();
        // getResources returns every root that holds the package folder, for example both a build
        // output folder and a jar.
        Enumeration<URL> urls = cl.getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(url.toURI()).listFiles();
                // listFiles is null when the URL is not a readable folder, so that root is
                // skipped.
                if (files == null) continue;
                for (File f : files) {
                    String n = f.getName();
                    // Drops the 6 characters of ".class": "Foo$1.class" becomes "<package>.Foo$1".
                    if (f.isFile() && n.endsWith(".class")) result.add(packageName + "." + n.substring(0, n.length() - 6));
                }
            } else if ("jar".equals(url.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String n = e.nextElement().getName();
                        // Keeps only entries with no further '/' after the package prefix: for
                        // path "a/b", "a/b/C.class" passes, while "a/b/c/D.class" does not.
                        if (n.startsWith(path + "/") && n.endsWith(".class") && n.indexOf('/', path.length() + 1) < 0) {
                            result.add(n.substring(0, n.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        }
        return result;
    }
}
