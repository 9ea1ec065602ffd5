/*
 * Looks up MIME types from a URL, a file path or a Uri through the platform MimeTypeMap. For
 * content URIs it asks the ContentResolver of the Context stored by init, so init must run before
 * getMimeTypeFromUri is called with such a Uri. Path lookups reuse FileUtils.getFileExtension and
 * drop its leading dot.
 */
package com.solneto.xbqcore.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

public class MimeTypeUtils {
    private static Context context;
    public static void init(Context ctx){
        context=ctx;
    }

    public static String getMimeTypeFromUrl(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String type;
        // The extension is passed to MimeTypeMap in its original case.
        if(extension!=null){
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }else{
            type = null;
        }
        return type;
    }

    public static String getMimeTypeFromPath(String filePath) {
        String extension = FileUtils.getFileExtension(filePath);
        String type;
        // FileUtils.getFileExtension returns "" rather than null when there is no extension, so
        // this branch also runs for paths without one.
        if(extension!=null){
            // MimeTypeMap expects the extension without the leading dot
            if(extension.startsWith(".")){
                extension = extension.substring(1);
            }
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }else{
            type = null;
        }
        return type;
    }

    public static String getMimeTypeFromUri(Uri uri) {
        String type;
        // Content URIs are resolved by their provider; any other scheme falls back to the
        // extension found in the Uri string.
        if(ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())){
            ContentResolver cr = context.getContentResolver();
            type = cr.getType(uri);
        }else{
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            // The extension is lowercased first, so "/x/A.PNG" is looked up as "png".
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        return type;
    }
}
